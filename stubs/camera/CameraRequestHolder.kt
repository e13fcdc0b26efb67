// camera2's capture callback of its camera control (package-private in the library): the result
// listeners that still wait for a capture result.
package camera

import androidx.camera.camera2.internal.Camera2CameraControlImpl

class CameraRequestHolder {
    @JvmField val pendingMatchers = HashSet<Camera2CameraControlImpl.CaptureResultListener>()
}
