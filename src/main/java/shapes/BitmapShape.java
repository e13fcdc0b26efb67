/*
 * Base for shapes that show part of a bitmap inside their bounds. drawOn clips the bounds to the
 * bitmap, crops that area into a new bitmap and passes it, with a position, to the subclass's
 * drawImage. hitTest accepts touches inside the bounds grown on each side by the stroke width plus
 * 20.
 */
package shapes;

import app.gesture.ShapeBounds;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

public abstract class BitmapShape extends BaseShape {
    public Bitmap bitmap;

    public BitmapShape() {
        super(-65536, 0.0f);
    }

    @Override // shapes.BaseShape
    public final void drawOn(Canvas canvas, ShapeBounds shapeBounds, ShapeBounds otherBounds) {
        // With no bitmap, nothing is drawn.
        if (this.bitmap != null) {
            float left = shapeBounds.left;
            float top = shapeBounds.top;
            float width = shapeBounds.width();
            float height = shapeBounds.height();
            // Clip the bounds to the part that lies inside the bitmap
            if (left < 0.0f) {
                width += left;
                left = 0.0f;
            }
            if (top < 0.0f) {
                height += top;
                top = 0.0f;
            }
            if (left + width > this.bitmap.getWidth()) {
                width = this.bitmap.getWidth() - left;
            }
            if (top + height > this.bitmap.getHeight()) {
                height = this.bitmap.getHeight() - top;
            }
            // Example: bounds with left -30 and width 100 on a bitmap 200 wide give a crop with
            // left 0 and width 70; because bounds.left is negative, the draw x is right minus the
            // crop width, 70 - 70 = 0.
            if (width > 0.0f && height > 0.0f) {
                // A new bitmap is cropped on every draw, and the float values are truncated to
                // ints.
                Bitmap createBitmap = Bitmap.createBitmap(this.bitmap, (int) left, (int) top, (int) width, (int) height);
                float drawX = shapeBounds.left;
                float drawY = shapeBounds.top;
                if (drawX < 0.0f) {
                    drawX = shapeBounds.right - createBitmap.getWidth();
                }
                if (shapeBounds.top < 0.0f) {
                    drawY = shapeBounds.bottom - createBitmap.getHeight();
                }
                drawImage(canvas, createBitmap, drawX, drawY);
            }
        }
    }

    public abstract void drawImage(Canvas canvas, Bitmap bitmap, float x, float y);

    @Override // shapes.BaseShape
    public boolean hitTest(PointF touch, ShapeBounds shapeBounds) {
        // Example: a stroke width of 4 grows each side by 24 pixels.
        float strokeWidth = this.strokePaint.getStrokeWidth() + 20.0f;
        RectF rectF = new RectF(shapeBounds);
        rectF.inset(-strokeWidth, -strokeWidth);
        return rectF.contains((int) touch.x, (int) touch.y);
    }

    @Override // shapes.BaseShape
    public final void translate(ShapeBounds shape, ShapeBounds source, int dx, int dy) {
        shape.left = source.left + dx;
        shape.top = source.top + dy;
        shape.right = source.right + dx;
        shape.bottom = source.bottom + dy;
    }
}
