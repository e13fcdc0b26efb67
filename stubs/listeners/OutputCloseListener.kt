// Stands in for CameraX's surface processors' output close step (a lambda private to the library):
// when an output asks to be closed, it is closed and its surface leaves the processor's renderer.
// Kind 1 is the default processor's, kind 2 the dual one's.
package listeners

import androidx.camera.core.SurfaceOutput
import androidx.core.util.Consumer
import dualsurface.DualSurfaceProcessor
import surfaceprocessing.SurfaceProcessor

class OutputCloseListener(private val kind: Int, private val processor: Any, private val output: SurfaceOutput) :
    Consumer<SurfaceOutput.Event> {
    override fun accept(event: SurfaceOutput.Event) {
        output.close()
        if (kind == 1) {
            val single = processor as SurfaceProcessor
            single.outputSurfaces.remove(output)?.let { single.renderer.unregisterOutputSurface(it) }
        } else {
            val dual = processor as DualSurfaceProcessor
            dual.outputSurfaces.remove(output)?.let { dual.renderer.unregisterOutputSurface(it) }
        }
    }
}
