// Stands in for Compose UI's layout node (library-internal) under a renamed name, as its depth-sorted
// relayout sets order it: its depth in the layout tree.
package app.document2

interface RegistrationEntry {
    val depth: Int
}
