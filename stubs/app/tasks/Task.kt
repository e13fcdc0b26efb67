// Stands in for Play services' task (com.google.android.gms.tasks.Task) under a renamed name, as a
// type alias.
package app.tasks

typealias Task = com.google.android.gms.tasks.Task<Any?>
