// Stands in for Play services' task continuation (com.google.android.gms.tasks.Continuation) under
// a renamed package, as a type alias.
package tasks

typealias Continuation2 = com.google.android.gms.tasks.Continuation<Any?, Any?>
