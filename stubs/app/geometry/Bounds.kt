// Stands in for Compose's Rect under the name the decompiled code gives it, as a type alias.
package app.geometry

typealias Bounds = androidx.compose.ui.geometry.Rect
