// Stands in for the SDK library's screenshot capturer (library-private) as TaskRunnable kind 16 calls it: the request is
// captured through the library's own capturer and the bitmap, or the failure, goes to the callback.
package screenshots

import android.graphics.Bitmap
import app.screenshot.ScreenshotCoordinator
import app.tasks.TaskWrapper
import com.instabug.library.screenshot.ScreenshotCaptor
import com.instabug.library.screenshot.instacapture.p
import com.instabug.library.util.BitmapUtils.OnBitmapReady
import screenshotrequests.ScreenshotRequest

object ScreenshotCapturer {
    @JvmStatic
    fun capture(request: ScreenshotRequest, callback: OnBitmapReady) {
        val capturing = object : ScreenshotCaptor.CapturingCallback {
            override fun onCapturingSuccess(bitmap: Bitmap) = callback.onBitmapReady(bitmap)

            override fun onCapturingFailure(error: Throwable) = callback.onBitmapFailedToLoad()
        }
        ScreenshotCoordinator.instance.submit(TaskWrapper.wrap(p(request.type, request.activity, capturing)))
    }
}
