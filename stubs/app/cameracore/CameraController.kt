// Stands in for camera2's camera implementation under a renamed name: its state, whether it opens
// as soon as the camera is available, the open step (FlagTask's last kind), its metering session,
// its use cases' attach state and the session's use cases (those attached and active), its capture session and
// its reset, the camera coordinator's operating mode (2: concurrent cameras), and state changes with their error.
package app.cameracore

import android.util.Log
import camera.RepeatingUseCase
import camera2impl.CaptureSessionHandle
import camerastate.StateError

class CameraController {
    @JvmField var state = CameraState.INITIALIZED
    @JvmField var openWhenReady = false

    @JvmField var fromScheduledReopen = false

    @JvmField var repeatingUseCase: RepeatingUseCase? = null
    @JvmField val attachState = AttachState()
    @JvmField var sessionUseCases: Set<String> = emptySet()
    @JvmField var captureSession: CaptureSessionHandle? = null
    @JvmField val configTracker = ConfigTracker()
    @JvmField var stateError: StateError? = null

    fun openInternal(fromScheduledReopen: Boolean) {
        this.fromScheduledReopen = fromScheduledReopen
        state = CameraState.OPENING
    }

    fun setState(state: CameraState) {
        setStateWithError(state, null, true)
    }

    fun setStateWithError(state: CameraState, error: StateError?, notifyImmediately: Boolean) {
        this.state = state
        stateError = error
    }

    /** Closes the current capture session; the next configuration opens a new one. */
    fun resetCaptureSession() {
        captureSession?.d()
        captureSession = null
    }

    fun debugLog(message: String, throwable: Throwable?) {
        Log.d("Camera2CameraImpl", message, throwable)
    }

    fun updateCaptureSessionConfig() {
        sessionUseCases = attachState.attachInfos.filterValues { it.e && it.f }.keys
    }

    class ConfigTracker {
        @JvmField var mode = 0
    }

    companion object {
        @JvmStatic
        fun getUseCaseId(session: RepeatingUseCase): String = session.getName() + session.hashCode()
    }
}
