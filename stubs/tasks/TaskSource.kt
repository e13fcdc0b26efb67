// Stands in for Play services' task completion source, which the code names under a renamed package.
package tasks

typealias TaskSource = com.google.android.gms.tasks.TaskCompletionSource<Any?>
