package viewutils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

object ViewBitmaps {
    /** Lays [view] out at exactly [width] by [height] pixels and draws it into a new bitmap of that size. */
    @JvmStatic
    fun createBitmapFromView(view: View, height: Int, width: Int): Bitmap {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
