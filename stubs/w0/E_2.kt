// Compose runtime's state under an obfuscated name, as a type alias.
package w0

typealias E_2<T> = androidx.compose.runtime.State<T>
