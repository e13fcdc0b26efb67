/*
 * Image annotation that draws a prepared copy of a bitmap at its bounds with no paint and offers
 * four corner handles. It has no outline path, so drawing goes through the inherited drawOn, which
 * crops the bitmap and calls drawImage.
 */
package shapes;

import app.gesture.ShapeBounds;

import controls.ControlPoint;

import app.util3.BitmapUtil;

import com.instabug.library.settings.SettingsManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.bumptech.glide.c_2;

public final class ImageShape extends BitmapShape {
    public final Context context;

    public ImageShape(Bitmap bitmap, Context context) {
        this.context = context;
        // With a null bitmap, this constructor leaves bitmap null and does not set selected, and
        // drawOn then draws nothing.
        if (bitmap != null) {
            this.bitmap = BitmapUtil.create(bitmap, context);
            this.selected = true;
        }
    }

    @Override // shapes.BaseShape
    public final Path buildPath(ShapeBounds shapeBounds) {
        return null;
    }

    @Override // shapes.BaseShape
    public final void drawGuides(Canvas canvas, PointF p1, PointF p2, PointF p3, PointF p4) {
        Paint paint = this.fillPaint;
        c_2.a(canvas, p1, p2, paint);
        c_2.a(canvas, p1, p4, paint);
        c_2.a(canvas, p2, p3, paint);
        c_2.a(canvas, p3, p4, paint);
    }

    @Override // shapes.BaseShape
    public final void drawHandles(Canvas canvas, ShapeBounds shapeBounds, ControlPoint[] handles) {
        // Throws NullPointerException at once when shapeBounds is null.
        shapeBounds.getClass();
        // Corners run top-left, top-right, bottom-right, bottom-left; a handles array longer than
        // four would index past this array.
        PointF[] corners = {new PointF(shapeBounds.left, shapeBounds.top), new PointF(shapeBounds.right, shapeBounds.top), new PointF(shapeBounds.right, shapeBounds.bottom), new PointF(shapeBounds.left, shapeBounds.bottom)};
        for (int i = 0; i < handles.length; i++) {
            ControlPoint handle = handles[i];
            handle.position = corners[i];
            // The color is read from SettingsManager on every draw, not stored.
            handle.color = SettingsManager.getInstance().getPrimaryColor();
            handles[i].draw(canvas);
        }
    }

    @Override // shapes.BitmapShape
    public final void drawImage(Canvas canvas, Bitmap bitmap, float x, float y) {
        canvas.drawBitmap(bitmap, x, y, (Paint) null);
    }

    @Override // shapes.BaseShape
    public final void fitBounds(ShapeBounds shapeBounds, ShapeBounds otherBounds, boolean z) {
        otherBounds.copyFrom(shapeBounds);
    }
}
