// Stands in for Play services' task completion source under the name the decompiled app-update code
// gives it (a request's outcome, completed once).
package app.concurrent

typealias CompletionSource = com.google.android.gms.tasks.TaskCompletionSource<Void?>
