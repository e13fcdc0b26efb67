// Compose runtime's mutable state under an obfuscated name, as a type alias.
package w0

typealias a0_2<T> = androidx.compose.runtime.MutableState<T>
