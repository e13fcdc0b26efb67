// Stands in for CameraX's default surface processor (its GL thread, handler, renderer and output
// surfaces are package-private in the library) under the code's names: each frame of the input
// surface is drawn by the GL renderer into every registered output surface. TaskRunnable's kinds
// 19 and 20 register the outputs and the input.
package surfaceprocessing

import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.HandlerThread
import android.view.Surface
import androidx.camera.core.DynamicRange
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.camera.core.processing.OpenGlRenderer
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class SurfaceProcessor(dynamicRange: DynamicRange = DynamicRange.SDR) : SurfaceTexture.OnFrameAvailableListener {
    private val glThread = HandlerThread("GL Thread").apply { start() }
    @JvmField val handler = Handler(glThread.looper)
    @JvmField val executor: Executor = CameraXExecutors.newHandlerExecutor(handler)
    @JvmField val renderer = Renderer()
    @JvmField val outputSurfaces = LinkedHashMap<SurfaceOutput, Surface>()
    @JvmField var inputCount = 0
    private val textureMatrix = FloatArray(16)
    private val outputMatrix = FloatArray(16)

    init {
        executor.execute { renderer.init(dynamicRange) }
    }

    override fun onFrameAvailable(texture: SurfaceTexture) {
        texture.updateTexImage()
        texture.getTransformMatrix(textureMatrix)
        for ((output, surface) in outputSurfaces) {
            output.updateTransformMatrix(outputMatrix, textureMatrix)
            renderer.render(texture.timestamp, outputMatrix, surface)
        }
    }

    /** The library's GL renderer, with the state the processor's steps check before using it. */
    class Renderer : OpenGlRenderer() {
        val initialized: AtomicBoolean get() = mInitialized
        val glThread: Thread? get() = mGlThread
        val textureId: Int get() = textureName
    }
}
