/*
 * Abstract base for drawable, serializable shapes; each subclass builds its outline path, draws
 * itself, its handles and its guides, moves and refits its bounds, and hit-tests touches. The
 * constructor sets up an anti-aliased, round-capped stroke paint in the given colour and width,
 * plus a fill paint. Both paints are transient, so serialization skips them.
 */
package shapes;

import controls.ControlPoint;
import app.gesture.ShapeBounds;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import java.io.Serializable;

public abstract class BaseShape implements Serializable {

    public boolean selected = false;
    public transient final Paint strokePaint;
    public transient final Paint fillPaint;

    public abstract void drawOn(Canvas canvas, ShapeBounds bounds, ShapeBounds tempBounds);

    public abstract Path buildPath(ShapeBounds bounds);

    public BaseShape(int color, float width) {
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(color);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(width);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Alpha 128 of 255 makes the black fill about half transparent.
        this.fillPaint.setColor(Color.argb(128, 0, 0, 0));
    }

    public abstract void translate(ShapeBounds bounds, ShapeBounds initialBounds, int dx, int dy);

    public abstract void fitBounds(ShapeBounds bounds, ShapeBounds initialBounds, boolean stretch);

    public abstract void drawHandles(Canvas canvas, ShapeBounds bounds, ControlPoint[] handles);

    public abstract void drawGuides(Canvas canvas, PointF topLeft, PointF topRight, PointF bottomRight, PointF bottomLeft);

    public abstract boolean hitTest(PointF m, ShapeBounds shapeBounds);
}
