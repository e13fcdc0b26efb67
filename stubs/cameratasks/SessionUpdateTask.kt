// camera2's wait for a session update (a camera-control lambda in the library): the completer is
// set once a capture result carries this update's id or a later one.
package cameratasks

import android.hardware.camera2.TotalCaptureResult
import androidx.camera.camera2.internal.Camera2CameraControlImpl
import androidx.camera.core.impl.TagBundle
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.cameracore.Controller

class SessionUpdateTask(private val controller: Controller, private val updateId: Long) :
    CallbackToFutureAdapter.Resolver<Any?> {
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        controller.sessionCallback.pendingMatchers.add(object : Camera2CameraControlImpl.CaptureResultListener {
            override fun onCaptureResult(result: TotalCaptureResult): Boolean {
                val updated = (result.request.tag as? TagBundle)?.getTag("CameraControlSessionUpdateId") as Long?
                if (updated == null || updated < updateId) return false
                completer.set(null)
                return true
            }
        })
        return "waitForSessionUpdateId:$updateId"
    }
}
