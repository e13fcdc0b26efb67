// Stands in for Compose UI's pointer input changes by pointer id (an androidx.collection sparse
// array), under a renamed name.
package collection

typealias ChangeMap = androidx.collection.LongSparseArray<androidx.compose.ui.input.pointer.PointerInputChange>
