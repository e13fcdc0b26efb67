package capture

import app.screenshot.ScreenshotCoordinator
import app.tasks.TaskWrapper
import attachments.CaptureRequest
import com.instabug.library.screenshot.ScreenshotCaptor
import com.instabug.library.screenshot.instacapture.p as LibraryCaptureRequest

/** Takes a requested screenshot through the SDK library's capturer; the bitmap or the failure goes to [callback]. */
object ScreenCapture {
    @JvmStatic
    fun capture(request: CaptureRequest, callback: ScreenshotCaptor.CapturingCallback) {
        ScreenshotCoordinator.instance.submit(TaskWrapper.wrap(LibraryCaptureRequest(request.mode, request.activity, callback)))
    }
}
