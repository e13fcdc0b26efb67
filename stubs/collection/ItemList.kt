@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
// Stands in for Compose UI's hit path tracker's list of a pointer's hit nodes (an androidx.collection
// object list), under a renamed name.
package collection

internal typealias ItemList = androidx.collection.MutableObjectList<androidx.compose.ui.input.pointer.Node>
