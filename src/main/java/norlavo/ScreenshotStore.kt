/*
 * Downscales incoming screenshots on the caller's thread, then queues their storing on an
 * OrderedExecutor. Storing first passes the screenshot's log through SessionLogStore, and that
 * result, together with LoggingController's screenshot status, decides whether the image is
 * written through SessionStorage. Bytes written are added to the controller's session screenshot
 * size, which later status checks compare against the session limit. Errors during scaling are
 * reported and swallowed, while errors during writing go to LoggingMonitor and ResultLogger.
 */
package norlavo

import android.graphics.Bitmap
import callbacks.LiveAppChecker
import app.executor.OrderedExecutor
import app.monitoring.LoggingMonitor
import app.report.model.ScreenshotItem
import app.storage.FileStorage
import app.util3.ErrorMessages
import app.util3.Logger2
import app.util3.ResultLogger

internal class ScreenshotStore(
    private val norlaVoStore: SessionLogStore,
    liveAppChecker: LiveAppChecker,
    private val norlaVoDirectory: SessionStorage,
    private val norlaVoWriter: FileStorage,
    private val executor: OrderedExecutor,
    private val loggingController: LoggingController,
    private val loggingMonitor: LoggingMonitor
) {

    /**
     * Stores the screenshot's log and the screenshot itself when logging allows it
     * @param log log to save
     */
    private fun storeScreenshot(log: ScreenshotItem) {
        // Flag-secure screenshots skip storeLog because of short-circuiting and can always be
        // written; any other screenshot is written only if its log was stored.
        val shouldStoreToFile = log.isFlagSecure || norlaVoStore.storeLog(log)

        val statusCode = loggingController.getScreenshotLoggingStatusCode(log)
        // The status is tracked even when nothing gets written.
        loggingMonitor.trackScreenshotStatus(statusCode)

        // save to storage
        if (shouldStoreToFile && statusCode == LoggingController.STATUS_SUCCESS) {
            val result = runCatching {
                // A null result from saveScreenshot leaves the session size unchanged.
                norlaVoDirectory.saveScreenshot(log, norlaVoWriter)
                    ?.let { sizeAdded -> loggingController.sessionScreenshotSize += sizeAdded }
            }
            result.exceptionOrNull()?.let { loggingMonitor.logError(it) }
            ResultLogger.reportError(2, result, "Error while storing screenshot in SR", "IBG-SR")
        }
    }

    /** Downscales the screenshot and enqueues storing it
     * @param log: screenshot to be saved to disk
     */
    fun saveScreenshot(log: ScreenshotItem) {
        try {
            log.screenshot = log.screenshot?.let {
                val originalWidth = it.width.toDouble()
                val originalHeight = it.height.toDouble()
                // A quarter of the original size, unless a side gets below the minimum dimension
                var width = originalWidth * 0.25
                var height = 0.25 * originalHeight

                // Example: 1080x2400 gives 270x600, and 270 is under 400, so the ratio 400/1080
                // gives about 400x889 before toInt truncates; a smaller side already under 400 is
                // enlarged to 400.
                if (width < MIN_SCREENSHOT_DIMENSION || height < MIN_SCREENSHOT_DIMENSION) {
                    val smallerSide = if (it.width > it.height) it.height else it.width
                    val ratio = MIN_SCREENSHOT_DIMENSION.toDouble() / smallerSide
                    width = originalWidth * ratio
                    height = originalHeight * ratio
                }

                Bitmap.createScaledBitmap(
                    /* src = */ it,
                    /* dstWidth = */ width.toInt(),
                    /* dstHeight = */ height.toInt(),
                    /* filter = */ true
                )
            }

            // The scaled bitmap has already replaced the original in the log before the write is
            // queued under the SR-ordered-exec key.
            executor.enqueue({
                storeScreenshot(log)
            }, "SR-ordered-exec")
        } catch (t: Throwable) {
            // A failure while scaling or enqueueing is reported and swallowed, so the caller sees
            // nothing and the screenshot is not stored.
            val message = ErrorMessages.get("Something went wrong while saving session replay screenshot", t)
            Logger2.report(0, message, t)
            com.bumptech.glide.e_2.s("IBG-Core", message, t)
        }
    }

    private companion object {
        const val MIN_SCREENSHOT_DIMENSION = 400
    }
}
