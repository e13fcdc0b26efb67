// Stands in for CameraX's surface processor node output config (library-internal) under a renamed name:
// the use-case targets (a CameraEffect target mask) that its output surface is for.
package app.camera

class ScreenshotQueue(@JvmField val target: Int)
