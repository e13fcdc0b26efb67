// Stands in for Play services' task (com.google.android.gms.tasks.Task) under a renamed package, as a
// type alias.
package tasks

typealias Task = com.google.android.gms.tasks.Task<Any?>
