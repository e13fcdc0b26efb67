/*
 * Draws an ellipse inside a rotatable rectangle. rebuildPath refills the inherited path from the
 * bounds: it adds an axis-aligned oval when rotation is 0 or 180, and otherwise builds a closed
 * curve from the four corner points of the bounds. drawPath strokes what buildPath returns, and
 * drawGuides draws four segments between the given corners with the fill paint.
 */
package shapes;

import app.gesture.ShapeBounds;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.bumptech.glide.c_2;

public final class EllipseShape extends RotatedRectShape {
    @Override // shapes.BaseShape
    public final void drawGuides(Canvas canvas, PointF p1, PointF p2, PointF p3, PointF p4) {
        Paint paint = this.fillPaint;
        c_2.a(canvas, p1, p2, paint);
        c_2.a(canvas, p1, p4, paint);
        c_2.a(canvas, p2, p3, paint);
        c_2.a(canvas, p3, p4, paint);
    }

    @Override // shapes.RotatedRectShape
    public final void drawPath(Canvas canvas, ShapeBounds shapeBounds) {
        canvas.drawPath(buildPath(shapeBounds), this.strokePaint);
    }

    @Override // shapes.RotatedRectShape
    public final void rebuildPath(ShapeBounds shapeBounds) {
        // Clearing first keeps repeated rebuilds from stacking outlines in the same path.
        this.path.reset();
        int rotation = this.rotation;
        // Only 0 and 180 take the oval branch; any other rotation, 90 included, goes through the
        // corner points topLeft, topRight, bottomRight and bottomLeft instead of the rectangle
        // edges.
        if (rotation == 0 || rotation == 180) {
            this.path.addOval(shapeBounds, Path.Direction.CW);
            return;
        }
        // Rotated: approximate the ellipse with four cubic curves through the edge points
        PointF topCenter = c_2.c(shapeBounds.topLeft, shapeBounds.topRight);
        PointF topLeftControl = c_2.c(shapeBounds.topLeft, topCenter);
        PointF topRightControl = c_2.c(shapeBounds.topRight, topCenter);
        PointF rightCenter = c_2.c(shapeBounds.topRight, shapeBounds.bottomRight);
        PointF rightTopControl = c_2.c(shapeBounds.topRight, rightCenter);
        PointF rightBottomControl = c_2.c(shapeBounds.bottomRight, rightCenter);
        PointF bottomCenter = c_2.c(shapeBounds.bottomRight, shapeBounds.bottomLeft);
        PointF bottomRightControl = c_2.c(shapeBounds.bottomRight, bottomCenter);
        PointF bottomLeftControl = c_2.c(shapeBounds.bottomLeft, bottomCenter);
        PointF leftCenter = c_2.c(shapeBounds.bottomLeft, shapeBounds.topLeft);
        PointF leftBottomControl = c_2.c(shapeBounds.bottomLeft, leftCenter);
        PointF leftTopControl = c_2.c(shapeBounds.topLeft, leftCenter);
        this.path.moveTo(topCenter.x, topCenter.y);
        this.path.cubicTo(topRightControl.x, topRightControl.y, rightTopControl.x, rightTopControl.y, rightCenter.x, rightCenter.y);
        this.path.cubicTo(rightBottomControl.x, rightBottomControl.y, bottomRightControl.x, bottomRightControl.y, bottomCenter.x, bottomCenter.y);
        this.path.cubicTo(bottomLeftControl.x, bottomLeftControl.y, leftBottomControl.x, leftBottomControl.y, leftCenter.x, leftCenter.y);
        this.path.cubicTo(leftTopControl.x, leftTopControl.y, topLeftControl.x, topLeftControl.y, topCenter.x, topCenter.y);
        this.path.close();
    }

    public EllipseShape(int color, float strokeWidth, int rotation) {
        super(color, strokeWidth, rotation);
    }
}
