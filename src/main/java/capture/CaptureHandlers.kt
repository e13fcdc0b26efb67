package capture

import android.os.Handler
import android.os.HandlerThread

/** The thread that pixel copies of the screen report back on, started on first use. */
object CaptureHandlers {
    @JvmField
    val handler: Lazy<Handler> = lazy {
        val thread = HandlerThread("IBG-PixelCopy")
        thread.start()
        Handler(thread.looper)
    }
}
