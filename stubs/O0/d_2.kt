// Compose's geometry rectangle under an obfuscated name, as a type alias.
package O0

typealias d_2 = androidx.compose.ui.geometry.Rect
