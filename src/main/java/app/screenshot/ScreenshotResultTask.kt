package app.screenshot

import android.net.Uri
import com.instabug.library.util.BitmapUtils.OnSaveBitmapCallback
import java.io.IOException

/**
 * A screenshot save's outcome, told on the thread this is posted to: the file's [uri] when the
 * bitmap was written ([saved]), else a failure.
 */
class ScreenshotResultTask(
    private val saved: Boolean,
    private val callback: OnSaveBitmapCallback,
    private val uri: Uri
) : Runnable {
    override fun run() {
        if (saved) {
            callback.onSuccess(uri)
        } else {
            callback.onError(IOException("Couldn't write the screenshot to $uri"))
        }
    }
}
