package images

import android.graphics.Bitmap

/** Hears a loaded bitmap, or null when none could be loaded. */
interface BitmapCallback {
    fun onBitmapLoaded(bitmap: Bitmap?)
}
