// Stands in for Compose runtime's list view of a mutable vector (private to the library), as a layout
// node's children list is one; its vector is read in HubInternals.kt.
package app.collection

typealias VectorList = List<*>
