// Stands in for Firebase's component factory (com.google.firebase.components.ComponentFactory) under a
// renamed package, as a type alias.
package app.task

typealias ComponentFactory = com.google.firebase.components.ComponentFactory<Any>
