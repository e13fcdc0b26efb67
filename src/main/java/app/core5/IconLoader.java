/*
 * Turns drawables into ARGB_8888 bitmaps at the drawable's intrinsic size; every other method
 * delegates to generateBitmapFromDrawable, directly or through generateBitmapFromVectorDrawable,
 * which first resolves a resource id with ContextCompat.
 */
package app.core5;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;

/** Draws icons (vector or other drawables) into bitmaps for map markers and checkable buttons. */
public final class IconLoader {
    private IconLoader() {}

    public static Bitmap generateBitmapFromDrawable(Drawable drawable) {
        // A 24 by 24 drawable gives a 24 by 24 bitmap; a drawable with no intrinsic size reports
        // -1, and createBitmap then throws IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds are set to the whole canvas so the drawable fills the bitmap instead of
        // drawing at whatever bounds it had.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap generateBitmapFromVectorDrawable(Context context, int drawableId) {
        // An unknown resource id makes getDrawable throw Resources.NotFoundException.
        return generateBitmapFromDrawable(ContextCompat.getDrawable(context, drawableId));
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        return generateBitmapFromDrawable(drawable);
    }

    public static Bitmap fromDrawable(Drawable drawable) {
        return generateBitmapFromDrawable(drawable);
    }

    public static Bitmap loadBitmap(Context context, int drawableId) {
        return generateBitmapFromVectorDrawable(context, drawableId);
    }

    public static Bitmap bitmapFromResource(Context context, int drawableId) {
        return generateBitmapFromVectorDrawable(context, drawableId);
    }

    public static Bitmap load(Context context, int drawableId) {
        return generateBitmapFromVectorDrawable(context, drawableId);
    }
}
