package app.gesture;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * The box of a drawn shape, with the four corners of its rotated outline and, for an arrow, the
 * edges that its start and end points sit on.
 */
public final class ShapeBounds extends RectF {
    public final PointF topLeft = new PointF();
    public final PointF topRight = new PointF();
    public final PointF bottomRight = new PointF();
    public final PointF bottomLeft = new PointF();
    public boolean cornersReady;
    public HorizontalEdge startXEdge;
    public VerticalEdge startYEdge;
    public HorizontalEdge endXEdge;
    public VerticalEdge endYEdge;

    public void copyFrom(ShapeBounds source) {
        set(source);
        topLeft.set(source.topLeft);
        topRight.set(source.topRight);
        bottomRight.set(source.bottomRight);
        bottomLeft.set(source.bottomLeft);
        cornersReady = source.cornersReady;
        startXEdge = source.startXEdge;
        startYEdge = source.startYEdge;
        endXEdge = source.endXEdge;
        endYEdge = source.endYEdge;
    }
}
