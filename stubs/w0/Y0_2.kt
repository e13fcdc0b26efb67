// Compose runtime's state of an animated float (the State animateFloatAsState returns) under an
// obfuscated name, as a type alias.
package w0

typealias Y0_2 = androidx.compose.runtime.State<Float>
