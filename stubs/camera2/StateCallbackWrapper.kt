// Stands in for camera2's device state callback executor wrapper (package-private in the library)
// under a renamed name: each state change of the camera reaches the wrapped callback on the executor.
package camera2

import android.hardware.camera2.CameraDevice
import java.util.concurrent.Executor

class StateCallbackWrapper(
    private val executor: Executor?,
    private val callback: CameraDevice.StateCallback?
) : CameraDevice.StateCallback() {
    override fun onOpened(camera: CameraDevice) {
        executor!!.execute { callback!!.onOpened(camera) }
    }

    override fun onDisconnected(camera: CameraDevice) {
        executor!!.execute { callback!!.onDisconnected(camera) }
    }

    override fun onError(camera: CameraDevice, error: Int) {
        executor!!.execute { callback!!.onError(camera, error) }
    }

    override fun onClosed(camera: CameraDevice) {
        executor!!.execute { callback!!.onClosed(camera) }
    }
}
