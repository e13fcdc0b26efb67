// Stands in for a library's callback executor (library-private) under a renamed package, as a type alias.
package net

typealias CallbackExecutor = java.util.concurrent.Executor
