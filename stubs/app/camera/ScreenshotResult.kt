// Stands in for CameraX's surface processor output (androidx.camera.core.SurfaceOutput) under a renamed
// name, as a type alias.
package app.camera

typealias ScreenshotResult = androidx.camera.core.SurfaceOutput
