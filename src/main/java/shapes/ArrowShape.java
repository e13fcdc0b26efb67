/*
 * Draws a straight line between two movable points, adding two wing segments at the end point when
 * style is "arrow". drawOn first snaps start and end onto the edges of the given bounds, using the
 * edge enums that setBoundsFromEndpoints records, then strokes the path from buildPath. hitTest
 * recomputes those bounds and edges from the points before it tests a touch. The two end points
 * are shared state: drawOn changes them in place, and drawHandles gives the same objects to the
 * first two handles.
 */
package shapes;

import app.gesture.HorizontalEdge;
import app.gesture.ShapeBounds;
import app.gesture.VerticalEdge;

import controls.ControlPoint;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;

import com.bumptech.glide.c_2;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class ArrowShape extends BaseShape {
    /** The ends are saved as their coordinates (writeObject), and the paint, as the base's, is not saved. */
    public transient PointF end;
    public float angle;
    public transient final Paint paint;
    public transient PointF start;
    /**
     * Only the exact string arrow adds the wings; null or any other value draws a bare line.
     */
    public String style;

    public ArrowShape(PointF start, PointF end, int color, float strokeWidth) {
        super(color, strokeWidth);
        // Paint flag 1 turns on anti-aliasing, and the stroke style outlines the path instead of
        // filling it.
        Paint paint = new Paint(1);
        this.paint = paint;
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        this.start = start;
        this.end = end;
    }

    @Override // shapes.BaseShape
    public final Path buildPath(ShapeBounds bounds) {
        Path path = new Path();
        PointF endPoint = this.end;
        PointF startPoint = this.start;
        // Direction of the line in degrees, measured from start toward end; start (0,0) and end
        // (100,0) give 0, so the wings use 225 and 135.
        float atan2 = (float) Math.toDegrees(Math.atan2(endPoint.y - startPoint.y, endPoint.x - startPoint.x));
        PointF leftWing = c_2.e(60.0f, atan2 + 225.0f, this.end);
        PointF rightWing = c_2.e(60.0f, atan2 + 135.0f, this.end);
        PointF lineStart = this.start;
        path.moveTo(lineStart.x, lineStart.y);
        PointF lineEnd = this.end;
        path.lineTo(lineEnd.x + 1.0f, lineEnd.y + 1.0f);
        if ("arrow".equals(this.style)) {
            path.moveTo(leftWing.x, leftWing.y);
            PointF tip = this.end;
            path.lineTo(tip.x, tip.y);
            path.lineTo(rightWing.x, rightWing.y);
        }
        return path;
    }

    @Override // shapes.BaseShape
    public final void drawGuides(Canvas canvas, PointF p1, PointF p2, PointF p3, PointF p4) {
    }

    @Override // shapes.BaseShape
    public final void drawOn(Canvas canvas, ShapeBounds bounds, ShapeBounds otherBounds) {
        // Each coordinate moves to the bounds edge named by its enum; an edge that is neither
        // value, such as null, leaves that coordinate as it was. Example: with start recorded as
        // RIGHT and TOP, widening bounds to right 150 moves start.x to 150.
        HorizontalEdge startXEdge = bounds.startXEdge;
        HorizontalEdge rightEdge = HorizontalEdge.RIGHT;
        if (startXEdge == rightEdge) {
            this.start.x = bounds.right;
        } else if (startXEdge == HorizontalEdge.LEFT) {
            this.start.x = bounds.left;
        }
        VerticalEdge startYEdge = bounds.startYEdge;
        VerticalEdge topEdge = VerticalEdge.TOP;
        if (startYEdge == topEdge) {
            this.start.y = bounds.top;
        } else if (startYEdge == VerticalEdge.BOTTOM) {
            this.start.y = bounds.bottom;
        }
        if (bounds.endXEdge == rightEdge) {
            this.end.x = bounds.right;
        } else if (bounds.endXEdge == HorizontalEdge.LEFT) {
            this.end.x = bounds.left;
        }
        if (bounds.endYEdge == topEdge) {
            this.end.y = bounds.top;
        } else if (bounds.endYEdge == VerticalEdge.BOTTOM) {
            this.end.y = bounds.bottom;
        }
        // buildPath ignores the bounds argument and reads only start and end.
        canvas.drawPath(buildPath(bounds), this.paint);
    }

    @Override // shapes.BaseShape
    public final void fitBounds(ShapeBounds bounds, ShapeBounds otherBounds, boolean z) {
        otherBounds.copyFrom(bounds);
    }

    @Override // shapes.BaseShape
    public final boolean hitTest(PointF touch, ShapeBounds bounds) {
        // Overwrites bounds and its edge fields from the current points, so after a hit test the
        // caller's bounds match the line.
        setBoundsFromEndpoints(bounds);
        PointF endPoint = this.end;
        PointF startPoint = this.start;
        float atan2 = (float) Math.toDegrees(Math.atan2(endPoint.y - startPoint.y, endPoint.x - startPoint.x));
        // Four points from c_2.e, taken with 60 and the line angle plus 90 or 270 around start and
        // end, form the closed outline that a touch must fall inside.
        PointF corner1 = c_2.e(60.0f, atan2 + 90.0f, this.start);
        PointF corner2 = c_2.e(60.0f, atan2 + 270.0f, this.start);
        PointF corner3 = c_2.e(60.0f, atan2 + 270.0f, this.end);
        PointF corner4 = c_2.e(60.0f, atan2 + 90.0f, this.end);
        Region region = new Region();
        RectF rectF = new RectF();
        Path path = new Path();
        path.moveTo(corner1.x, corner1.y);
        path.lineTo(corner2.x, corner2.y);
        path.lineTo(corner3.x, corner3.y);
        path.lineTo(corner4.x, corner4.y);
        path.close();
        path.computeBounds(rectF, true);
        // The clip region is the path's bounds truncated to ints, and setPath keeps only the part
        // of the path inside it; the touch point is also truncated to ints.
        region.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
        return region.contains((int) touch.x, (int) touch.y);
    }

    @Override // shapes.BaseShape
    public final void drawHandles(Canvas canvas, ShapeBounds bounds, ControlPoint[] handles) {
        // Expects at least two handles; they receive the start and end objects themselves, not
        // copies, along with the paint color.
        int color = this.paint.getColor();
        handles[0].position = this.start;
        handles[1].position = this.end;
        for (int i = 0; i < 2; i++) {
            ControlPoint handle = handles[i];
            handle.color = color;
            handle.draw(canvas);
        }
    }

    /**
     * Example: start (100,50) and end (20,80) give left 20, right 100, top 50 and bottom 80, with
     * start edges RIGHT and TOP and end edges LEFT and BOTTOM. Equal coordinates take the else
     * branches, so start is then recorded as RIGHT or BOTTOM.
     */
    public final void setBoundsFromEndpoints(ShapeBounds bounds) {
        PointF startPoint = this.start;
        float startX = startPoint.x;
        PointF endPoint = this.end;
        float endX = endPoint.x;
        if (startX < endX) {
            bounds.left = startX;
            bounds.right = endX;
            bounds.startXEdge = HorizontalEdge.LEFT;
            bounds.endXEdge = HorizontalEdge.RIGHT;
        } else {
            bounds.right = startX;
            bounds.left = endX;
            bounds.startXEdge = HorizontalEdge.RIGHT;
            bounds.endXEdge = HorizontalEdge.LEFT;
        }
        float startY = startPoint.y;
        float endY = endPoint.y;
        if (startY < endY) {
            bounds.top = startY;
            bounds.bottom = endY;
            bounds.startYEdge = VerticalEdge.TOP;
            bounds.endYEdge = VerticalEdge.BOTTOM;
            return;
        }
        bounds.bottom = startY;
        bounds.top = endY;
        bounds.startYEdge = VerticalEdge.BOTTOM;
        bounds.endYEdge = VerticalEdge.TOP;
    }

    @Override // shapes.BaseShape
    public final void translate(ShapeBounds shape, ShapeBounds source, int dx, int dy) {
        // Offsets source by dx and dy into shape and leaves the end points untouched; drawOn later
        // snaps them to the moved edges.
        shape.left = source.left + dx;
        shape.top = source.top + dy;
        shape.right = source.right + dx;
        shape.bottom = source.bottom + dy;
    }

    /**
     * Writes the four coordinates after the default fields, in the order start x, start y, end x,
     * end y; readObject must read them back in that same order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeFloat(start.x);
        out.writeFloat(start.y);
        out.writeFloat(end.x);
        out.writeFloat(end.y);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Java evaluates constructor arguments left to right, so the first float read becomes x.
        start = new PointF(in.readFloat(), in.readFloat());
        end = new PointF(in.readFloat(), in.readFloat());
    }
}
