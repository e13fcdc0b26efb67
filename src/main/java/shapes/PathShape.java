/*
 * Freehand stroke that keeps its original path and points and fits them to the current bounds.
 * drawOn rebuilds pathMatrix to stretch the source path's bounds onto the shape bounds, then draws
 * a transformed copy. hitTest maps the stored points through that same matrix, so hit testing
 * follows the last draw, and before any draw the matrix is identity. fitBounds rescales a bounds
 * uniformly when its size differs from the target.
 */
package shapes;

import app.gesture.ShapeBounds;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.bumptech.glide.c_2;

import java.util.ArrayList;

public final class PathShape extends RotatedRectShape {
    public final RectF pathBounds;
    public final Paint pathPaint;
    public final ArrayList points;
    public final Path sourcePath;
    public final Matrix pathMatrix;

    public PathShape(Path path, float strokeWidth, Paint paint, ArrayList points) {
        super(paint.getColor(), strokeWidth, 0);
        this.sourcePath = path;
        // The paint is copied, so later changes to the caller's paint do not reach this shape; the
        // points list is kept as given.
        this.pathPaint = new Paint(paint);
        this.points = points;
        RectF rectF = new RectF();
        this.pathBounds = rectF;
        // The source path's bounds are computed once here, and every draw maps from them.
        path.computeBounds(rectF, true);
        this.pathMatrix = new Matrix();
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
    public final void drawOn(Canvas canvas, ShapeBounds shapeBounds, ShapeBounds otherBounds) {
        Matrix matrix = this.pathMatrix;
        matrix.reset();
        Path path = new Path(this.sourcePath);
        // FILL stretches each axis on its own: source bounds of 100 by 50 drawn into 200 by 50
        // scale x by 2 and y by 1.
        matrix.setRectToRect(this.pathBounds, new RectF(shapeBounds), Matrix.ScaleToFit.FILL);
        path.transform(matrix);
        canvas.drawPath(path, this.pathPaint);
    }

    @Override // shapes.BaseShape
    public final void fitBounds(ShapeBounds shapeBounds, ShapeBounds otherBounds, boolean z) {
        // When width and height are both within 1 pixel, the bounds are copied as they are.
        if (Math.abs(otherBounds.width() - shapeBounds.width()) < 1.0f && Math.abs(otherBounds.height() - shapeBounds.height()) < 1.0f) {
            otherBounds.copyFrom(shapeBounds);
            return;
        }
        // Otherwise otherBounds is scaled about its center by the larger ratio: a target of 200 by
        // 100 against 100 by 100 gives max(2, 1) = 2, so it becomes 200 by 200.
        float max = Math.max(shapeBounds.width() / otherBounds.width(), shapeBounds.height() / otherBounds.height());
        Matrix matrix = new Matrix();
        matrix.postScale(max, max, otherBounds.centerX(), otherBounds.centerY());
        matrix.mapRect(otherBounds);
    }

    @Override // shapes.BaseShape
    public final boolean hitTest(PointF touch, ShapeBounds shapeBounds) {
        float x = touch.x;
        float y = touch.y;
        // A touch counts when any mapped point lies in the 100 by 100 box centred on it; an empty
        // list never hits.
        RectF rectF = new RectF(x - 50.0f, y - 50.0f, x + 50.0f, y + 50.0f);
        ArrayList list = this.points;
        int size = list.size();
        int i = 0;
        while (i < size) {
            Object item = list.get(i);
            i++;
            PointF point = (PointF) item;
            float[] source = {point.x, point.y};
            float[] mapped = new float[2];
            this.pathMatrix.mapPoints(mapped, source);
            if (rectF.contains(mapped[0], mapped[1])) {
                return true;
            }
        }
        return false;
    }
}
