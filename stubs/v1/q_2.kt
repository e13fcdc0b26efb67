// Compose UI text's font family (FontFamily) under an obfuscated name, as a type alias.
package v1

typealias q_2 = androidx.compose.ui.text.font.FontFamily
