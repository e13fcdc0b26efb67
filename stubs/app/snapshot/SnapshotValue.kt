// Stands in for Compose runtime's state under the name the decompiled code gives it, as a type alias.
package app.snapshot

typealias SnapshotValue = androidx.compose.runtime.State<*>
