// Stands in for Guava's future callback (com.google.common.util.concurrent.FutureCallback) under a
// renamed name, as a type alias.
package app.tasks

typealias ResultListener = com.google.common.util.concurrent.FutureCallback<Any?>
