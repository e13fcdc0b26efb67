package bitmaps

import android.graphics.Bitmap
import java.io.OutputStream

/** The SDK's bitmap helpers. */
object BitmapBlur {
    /** Writes the bitmap at full quality; false when it could not be written. */
    @JvmStatic
    fun compress(bitmap: Bitmap, format: Bitmap.CompressFormat, stream: OutputStream): Boolean =
        bitmap.compress(format, 100, stream)
}
