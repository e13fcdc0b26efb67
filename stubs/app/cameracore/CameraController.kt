// Stands in for camera2's camera implementation under a renamed name: its state, whether it opens
// as soon as the camera is available, and the open step (FlagTask's last kind).
package app.cameracore

class CameraController {
    @JvmField var state = CameraState.INITIALIZED
    @JvmField var openWhenReady = false

    @JvmField var fromScheduledReopen = false

    fun openInternal(fromScheduledReopen: Boolean) {
        this.fromScheduledReopen = fromScheduledReopen
        state = CameraState.OPENING
    }
}
