// Stands in for Play services' task, its completion listener and its continuation under a renamed
// package, as type aliases.
package asynctasks

typealias PendingTask = com.google.android.gms.tasks.Task<Any?>
typealias CompleteListener = com.google.android.gms.tasks.OnCompleteListener<Any?>
typealias TaskContinuation = com.google.android.gms.tasks.Continuation<Any?, Any?>
