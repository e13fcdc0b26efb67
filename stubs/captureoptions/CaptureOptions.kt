// Stands in for CameraX camera2's Camera2ImplConfig (capture request options over a config) as the code names it.
package captureoptions

import android.hardware.camera2.CaptureRequest
import androidx.camera.camera2.impl.Camera2ImplConfig
import androidx.camera.core.impl.Config

class CaptureOptions(config: Config, val kind: Int) : Config by Camera2ImplConfig(config) {
    companion object {
        @JvmStatic
        fun captureRequestOption(key: CaptureRequest.Key<*>): Config.Option<Any> = Camera2ImplConfig.createCaptureRequestOption(key)
    }
}
