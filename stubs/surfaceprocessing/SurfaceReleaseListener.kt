// Stands in for CameraX's default surface processor's input release step (a lambda private to the
// library): once the camera is done with the input surface, its texture and surface are released and
// the processor counts one input less.
package surfaceprocessing

import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.camera.core.SurfaceRequest
import androidx.core.util.Consumer

class SurfaceReleaseListener(
    private val processor: SurfaceProcessor,
    private val request: SurfaceRequest,
    private val texture: SurfaceTexture,
    private val surface: Surface,
) : Consumer<SurfaceRequest.Result> {
    override fun accept(result: SurfaceRequest.Result) {
        request.clearTransformationInfoListener()
        texture.setOnFrameAvailableListener(null)
        texture.release()
        surface.release()
        processor.inputCount--
    }
}
