/*
 * Compresses the held bitmap to JPEG at quality 65 and returns the bytes as one Base64 string with
 * no line breaks.
 */
package app.clips.actions

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream

class BitmapBase64Encoder(
    private val bitmap: Bitmap
) {

    fun encode(): String {
        return ByteArrayOutputStream().use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 65, it)
            Base64.encodeToString(it.toByteArray(), Base64.NO_WRAP)
        }
    }
}
