// Stands in for Play services' task completion source (com.google.android.gms.tasks.TaskCompletionSource)
// under a renamed name, as a type alias.
package app.tasks

typealias TaskListener = com.google.android.gms.tasks.TaskCompletionSource<Any?>
