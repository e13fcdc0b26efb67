/*
 * Draws a bitmap cropped to a circle with a thin dark outline, and records that circle's center
 * and radius for later use. drawImage stores radius, centerX, centerY and the handle point center,
 * and hitTest and drawHandles read those stored values. Until center is set, drawHandles falls
 * back to the bounds' bottom-right corner. fitBounds keeps proportions by scaling tempBounds
 * uniformly, and the shape supplies no outline path and draws no guides.
 */
package shapes;

import controls.ControlPoint;
import app.gesture.ShapeBounds;
import com.instabug.library.settings.SettingsManager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

import com.bumptech.glide.c_2;

public final class CircleImageShape extends BitmapShape {

    public PointF center;

    public float centerX;
    public float centerY;
    public float radius;

    @Override
    public void fitBounds(ShapeBounds bounds, ShapeBounds tempBounds, boolean fromFooter) {
        // Sizes that differ by under one pixel in both dimensions count as unchanged, so
        // tempBounds simply takes a copy of bounds and no scaling happens.
        final boolean smallChange = Math.abs(tempBounds.width() - bounds.width()) < 1 &&
                Math.abs(tempBounds.height() - bounds.height()) < 1;
        if (smallChange) {
            tempBounds.copyFrom(bounds);

            return;
        }

        // Scale uniformly around the center so the circle keeps its aspect ratio.
        float scale = Math.max(bounds.width() / tempBounds.width(), bounds.height() / tempBounds.height());

        // With bounds 200x100 and tempBounds 100x100, scale is max(2, 1) = 2, so tempBounds grows
        // to 200x200 about its own center. It stays square rather than matching bounds exactly.
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale, tempBounds.centerX(), tempBounds.centerY());
        matrix.mapRect(tempBounds);
    }

    @Override
    public void drawHandles(Canvas canvas, ShapeBounds bounds, ControlPoint[] handles) {
        PointF p = center;

        if (p == null) {
            p = new PointF(bounds.right, bounds.bottom);
        }

        // Only the handle at index 2 is positioned and drawn, so the array needs at least three
        // entries; its colour comes from the settings singleton's primary colour.
        handles[2].position = p;
        handles[2].color = SettingsManager.getInstance().getPrimaryColor();

        handles[2].draw(canvas);
    }

    @Override
    public void drawGuides(Canvas canvas, PointF topLeft, PointF topRight, PointF bottomRight, PointF bottomLeft) {

    }

    @Override
    public boolean hitTest(PointF m, ShapeBounds shapeBounds) {
        final Region region = new Region();
        final RectF out = new RectF();
        final Path path = new Path();
        path.addCircle(centerX, centerY, radius, Path.Direction.CW);
        path.computeBounds(out, true);

        // The region is clipped to the circle's bounding box truncated to ints, and the touch
        // point is truncated too before the containment test.
        region.setPath(path, new Region((int) out.left, (int) out.top, (int) out.right, (int) out.bottom));

        return region.contains((int) m.x, (int) m.y);
    }

    @Override
    public void drawImage(Canvas canvas, Bitmap bitmap, float left, float top) {
        final float originalImageWidth;
        final float originalImageHeight;

        // The radius uses integer halves, so a 101x80 bitmap gives radius min(50, 40) = 40, while
        // the center, computed in floats, sits at left + 50.5, top + 40.
        radius = Math.min(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        centerX = left + bitmap.getWidth() / 2.0f;
        centerY = top + bitmap.getHeight() / 2.0f;

        final float angle = 45;
        final PointF centerPoint = new PointF(centerX, centerY);
        // The point built from the radius, a 45 degree angle and the center is where drawHandles
        // later puts the resize handle.
        center = c_2.e(radius, angle, centerPoint);

        final float ratio = 2.0f;

        originalImageWidth = bitmap.getWidth();
        originalImageHeight = bitmap.getHeight();

        // Enlarge the image and crop its middle back to the original size.
        final float ivWidth = originalImageWidth * ratio;
        final float ivHeight = originalImageHeight * ratio;
        // For a 100x80 bitmap the doubled copy is 200x160; x = 100 and y = 80 start the crop at
        // (50, 40), taking the middle 100x80, so the image appears zoomed in twice.
        final float x = (ivWidth - originalImageWidth);
        final float y = (ivHeight - originalImageHeight);

        final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) ivWidth, (int) ivHeight, true);
        final Bitmap newBitmap = Bitmap.createBitmap(scaledBitmap, (int) ((x / 2)), (int) (y / 2), (int) originalImageWidth,
                (int) originalImageHeight);

        final Rect rect = new Rect(0, 0, newBitmap.getWidth(), newBitmap.getHeight());
        // A negative inset grows the rect: for a 100x80 crop it runs from (-6, -6) to (106, 86),
        // and the output bitmap takes its 112x92 size.
        rect.inset(-6, -6);

        final Bitmap output = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        final Canvas canvas2 = new Canvas(output);

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final int color = 0xff424242;

        canvas2.drawARGB(0, 0, 0, 0);
        paint.setColor(color);

        // Mask the image with a circle, then outline it.
        final float rx = rect.centerX();
        final float ry = rect.centerY();
        // r is the smaller of the rect's center coordinates, 40 in the 100x80 example; this
        // circle, drawn first, serves as the mask.
        final float r = Math.min(rx, ry);
        canvas2.drawCircle(rx, ry, r, paint);

        // SRC_IN keeps bitmap pixels only where the circle was already painted, leaving everything
        // else transparent, so the circle must be drawn before the bitmap.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas2.drawBitmap(newBitmap, null, rect, paint);

        final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2f);
        // Centering the 2-pixel stroke at r - 2 keeps the whole outline inside the masked circle.
        canvas2.drawCircle(rx, ry, r - 2, strokePaint);
        canvas.drawBitmap(output, left, top, null);
    }

    @Override
    public Path buildPath(ShapeBounds bounds) {
        // This shape has no outline path; callers get null.
        return null;
    }
}
