package callbacks

import android.graphics.Bitmap

/** Told the bitmap an image load gave; null when nothing was loaded. */
interface BitmapListener {
    fun onBitmapLoaded(bitmap: Bitmap?)
}
