/*
 * Rounds a bitmap's corners by painting the source, set as a clamped shader, into a rounded
 * rectangle on a new bitmap of the same size.
 */
package bitmaps

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

object BitmapHelper {
    /** A copy of [bitmap] with its corners rounded by the radii [rx] and [ry]. */
    @JvmStatic
    fun roundCorners(bitmap: Bitmap, rx: Float, ry: Float): Bitmap {
        val rounded = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        // The rectangle spans the whole bitmap, so only the corner areas outside the rx and ry
        // radii stay transparent in the ARGB_8888 copy.
        Canvas(rounded).drawRoundRect(RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()), rx, ry, paint)
        return rounded
    }
}
