// Stands in for Compose UI's graphics canvas under the name the decompiled code gives it, as a type alias.
package app.graphics

typealias DrawCanvas = androidx.compose.ui.graphics.Canvas
