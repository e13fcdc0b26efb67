// Stands in for Compose UI's graphics layer under the name the decompiled code gives it, as a type alias.
package app.graphics.layer

typealias GraphicsLayerHandle = androidx.compose.ui.graphics.layer.GraphicsLayer
