// The chat library's listener of an extra screenshot (its capture listener): the captured
// screenshot, or the capture's end without one.
package screenshot

import android.net.Uri

interface CaptureListener {
    fun onExtraScreenshotCaptured(uri: Uri?)

    fun onCaptureCancelled()
}
