// Compose UI's content draw scope under an obfuscated name, as a type alias.
package M0

typealias c_2 = androidx.compose.ui.graphics.drawscope.ContentDrawScope
