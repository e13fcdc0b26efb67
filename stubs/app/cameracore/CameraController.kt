// Stands in for camera2's camera implementation under a renamed name: its state, whether it opens
// as soon as the camera is available, the open step (FlagTask's last kind), its metering session,
// its use cases' attach state and the session's use cases (those attached and active).
package app.cameracore

import android.util.Log
import camera.RepeatingUseCase

class CameraController {
    @JvmField var state = CameraState.INITIALIZED
    @JvmField var openWhenReady = false

    @JvmField var fromScheduledReopen = false

    @JvmField var repeatingUseCase: RepeatingUseCase? = null
    @JvmField val attachState = AttachState()
    @JvmField var sessionUseCases: Set<String> = emptySet()

    fun openInternal(fromScheduledReopen: Boolean) {
        this.fromScheduledReopen = fromScheduledReopen
        state = CameraState.OPENING
    }

    fun debugLog(message: String, throwable: Throwable?) {
        Log.d("Camera2CameraImpl", message, throwable)
    }

    fun updateCaptureSessionConfig() {
        sessionUseCases = attachState.attachInfos.filterValues { it.e && it.f }.keys
    }

    companion object {
        @JvmStatic
        fun getUseCaseId(session: RepeatingUseCase): String = session.getName() + session.hashCode()
    }
}
