// Compose foundation's nearest-range state of a lazy layout (a state of the item range around the first
// visible item) under an obfuscated name, as the state it is.
package h0

typealias C_2<T> = androidx.compose.runtime.State<T>
