// Stands in for CameraX's dual surface processor node (library-internal) under a renamed name: the
// consumer that each output surface the downstream node provides is handed to.
package app.capture

import androidx.camera.core.SurfaceOutput
import androidx.core.util.Consumer

class ScreenshotHolder(@JvmField val consumer: Consumer<SurfaceOutput>)
