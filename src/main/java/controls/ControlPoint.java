package controls;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

/**
 * A drag handle that a selected shape draws at its corners or ends.
 */
public final class ControlPoint {
    public static final float RADIUS = 18f;

    public PointF position = new PointF();
    public int color;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void setPosition(float x, float y) {
        position = new PointF(x, y);
    }

    public void draw(Canvas canvas) {
        paint.setColor(color);
        canvas.drawCircle(position.x, position.y, RADIUS, paint);
    }
}
