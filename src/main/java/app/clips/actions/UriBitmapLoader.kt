/*
 * Decodes the image behind a content URI into a Bitmap. It returns null when the stream cannot be
 * opened, when decoding fails, or when any exception occurs, and exceptions are also reported to
 * Analytics.
 */
package app.clips.actions

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import app.analytics.Analytics

class UriBitmapLoader(
    private val viewModel: ClipsViewModel,
    private val uri: Uri
) {

    fun load(): Bitmap? {
        return try {
            val inputStream = viewModel.context.contentResolver.openInputStream(uri) ?: return null
            inputStream.use {
                BitmapFactory.decodeStream(it)
            }
        } catch (e: Exception) {
            Analytics.warn()
            null
        }
    }
}
