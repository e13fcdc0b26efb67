// Stands in for camera2's availability callback executor wrapper (package-private in the library)
// under a renamed package: cameras becoming available or not reach the wrapped callback on the
// executor until the wrapper is disabled (under its lock).
package compat

import android.hardware.camera2.CameraManager
import java.util.concurrent.Executor

class AvailabilityCallbackWrapper(
    private val executor: Executor?,
    private val callback: CameraManager.AvailabilityCallback?
) : CameraManager.AvailabilityCallback() {
    @JvmField
    val lock = Any()

    @JvmField
    var disabled = false

    override fun onCameraAvailable(cameraId: String) {
        synchronized(lock) {
            if (!disabled) executor!!.execute { callback!!.onCameraAvailable(cameraId) }
        }
    }

    override fun onCameraUnavailable(cameraId: String) {
        synchronized(lock) {
            if (!disabled) executor!!.execute { callback!!.onCameraUnavailable(cameraId) }
        }
    }
}
