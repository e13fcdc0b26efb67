/*
 * Receives PixelCopy's result code and settles the ResultEmitter with one call: any code but
 * SUCCESS goes to fail with the activity's name and the code, otherwise the bitmap the copy filled
 * is painted on in place and emitted.
 */
package capture

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.PixelCopy
import rxemitter.ResultEmitter

/** Ends a pixel copy of the activity's window: the copied bitmap, its ignored views painted over, or the failure. */
class PixelCopyListener(
    private val activity: Activity,
    private val bitmap: Bitmap,
    private val callback: ResultEmitter,
    private val ignoredViews: Map<*, *>
) : PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(copyResult: Int) {
        if (copyResult != PixelCopy.SUCCESS) {
            callback.fail(IllegalStateException("Pixel copy of ${activity.localClassName} failed: $copyResult"))
            return
        }
        if (ignoredViews.isNotEmpty()) {
            val canvas = Canvas(bitmap)
            val paint = Paint().apply { color = Color.BLACK }
            // Keys are unused; each value must be a Rect, else the cast throws before emit is
            // reached.
            for (area in ignoredViews.values) canvas.drawRect(area as Rect, paint)
        }
        callback.emit(bitmap)
    }
}
