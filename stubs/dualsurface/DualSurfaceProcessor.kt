// Stands in for CameraX's dual surface processor (its GL thread, handler, renderer, textures and
// output surfaces are package-private in the library) under the code's names: the primary and
// secondary cameras' inputs are composed by the dual GL renderer into every registered output
// surface, a frame of the secondary input driving each draw. TaskRunnable's kinds 23 and 24
// register the inputs and the outputs.
package dualsurface

import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.HandlerThread
import android.view.Surface
import androidx.camera.core.CompositionSettings
import androidx.camera.core.DynamicRange
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.camera.core.processing.concurrent.DualOpenGlRenderer
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class DualSurfaceProcessor(
    dynamicRange: DynamicRange = DynamicRange.SDR,
    primary: CompositionSettings = CompositionSettings.DEFAULT,
    secondary: CompositionSettings = CompositionSettings.DEFAULT,
) : SurfaceTexture.OnFrameAvailableListener {
    private val glThread = HandlerThread("Dual GL Thread").apply { start() }
    @JvmField val handler = Handler(glThread.looper)
    @JvmField val executor: Executor = CameraXExecutors.newHandlerExecutor(handler)
    @JvmField val renderer = Renderer(primary, secondary)
    @JvmField val outputSurfaces = LinkedHashMap<SurfaceOutput, Surface>()
    @JvmField var inputCount = 0
    @JvmField var primaryTexture: SurfaceTexture? = null
    @JvmField var secondaryTexture: SurfaceTexture? = null

    init {
        executor.execute { renderer.init(dynamicRange) }
    }

    override fun onFrameAvailable(texture: SurfaceTexture) {
        val primaryInput = primaryTexture ?: return
        val secondaryInput = secondaryTexture ?: return
        primaryInput.updateTexImage()
        secondaryInput.updateTexImage()
        for ((output, surface) in outputSurfaces) {
            renderer.render(texture.timestamp, surface, output, primaryInput, secondaryInput)
        }
    }

    /** The library's dual GL renderer, with the state the processor's steps check before using it. */
    class Renderer(primary: CompositionSettings, secondary: CompositionSettings) {
        private val gl = DualOpenGlRenderer(primary, secondary)
        val initialized = AtomicBoolean(false)
        var glThread: Thread? = null
        val primaryTextureId: Int get() = gl.getTextureName(true)
        val secondaryTextureId: Int get() = gl.getTextureName(false)

        fun init(dynamicRange: DynamicRange) {
            gl.init(dynamicRange, emptyMap())
            glThread = Thread.currentThread()
            initialized.set(true)
        }

        fun registerOutputSurface(surface: Surface) = gl.registerOutputSurface(surface)

        fun unregisterOutputSurface(surface: Surface) = gl.unregisterOutputSurface(surface)

        fun render(timestamp: Long, surface: Surface, output: SurfaceOutput, primary: SurfaceTexture, secondary: SurfaceTexture) =
            gl.render(timestamp, surface, output, primary, secondary)
    }
}
