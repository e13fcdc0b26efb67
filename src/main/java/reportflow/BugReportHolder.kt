package reportflow

import android.graphics.Bitmap
import features.Feature

/** A report waiting for its screenshot: it gets the captured bitmap, or the capture's failure. */
interface BugReportHolder {
    fun onScreenshotCaptured(bitmap: Bitmap, feature: Feature)

    fun onScreenshotFailed(error: Throwable)
}
