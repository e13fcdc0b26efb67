// Stands in for Play services' task completion listener (com.google.android.gms.tasks.OnCompleteListener)
// under a renamed package, as a type alias.
package tasks

typealias CompletionListener = com.google.android.gms.tasks.OnCompleteListener<Any?>
