package screenshots

import android.net.Uri
import com.instabug.library.util.BitmapUtils
import java.io.IOException

/** Hands a bitmap save's outcome to its callback: the file's uri, or an error when the bitmap could not be written. */
class SaveResultRunnable(
    @JvmField val saved: Boolean,
    @JvmField val uri: Uri,
    @JvmField val callback: BitmapUtils.OnSaveBitmapCallback,
) : Runnable {
    override fun run() {
        if (saved) callback.onSuccess(uri) else callback.onError(IOException("Couldn't save bitmap to $uri"))
    }
}
