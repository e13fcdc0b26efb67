// Stands in for camera2's capture callback that runs a wrapped callback on an executor (private
// to CameraX's camera2 compat layer), for the events the code forwards.
package app.camera

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import java.util.concurrent.Executor

class CaptureCallbackWrapper(
    private val executor: Executor,
    @JvmField val callback: CameraCaptureSession.CaptureCallback?,
) : CameraCaptureSession.CaptureCallback() {

    override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
        executor.execute { callback?.onCaptureCompleted(session, request, result) }
    }

    override fun onCaptureProgressed(session: CameraCaptureSession, request: CaptureRequest, partialResult: CaptureResult) {
        executor.execute { callback?.onCaptureProgressed(session, request, partialResult) }
    }

    override fun onCaptureFailed(session: CameraCaptureSession, request: CaptureRequest, failure: CaptureFailure) {
        executor.execute { callback?.onCaptureFailed(session, request, failure) }
    }
}
