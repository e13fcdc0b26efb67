package screenshotcb

import android.graphics.Bitmap
import com.instabug.library.screenshot.ScreenshotCaptor
import features.Feature
import reportflow.BugReportHolder

/** Hands a report's captured screenshot (or the failure) to its holder, with what the report is for. */
class ScreenshotCallback(
    private val source: BugReportHolder,
    private val feature: Feature,
    private val kind: Int,
) : ScreenshotCaptor.CapturingCallback {
    override fun onCapturingSuccess(bitmap: Bitmap) {
        source.onScreenshotCaptured(bitmap, feature)
    }

    override fun onCapturingFailure(error: Throwable) {
        source.onScreenshotFailed(error)
    }
}
