// Stands in for Play services' task completion listener (com.google.android.gms.tasks.OnCompleteListener)
// under a renamed name, as a type alias.
package app.util

typealias ResultConsumer = com.google.android.gms.tasks.OnCompleteListener<Any?>
