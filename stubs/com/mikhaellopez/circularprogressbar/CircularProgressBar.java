// Stands in for the CircularProgressBar library's view (com.mikhaellopez:circularprogressbar), not
// served here: a ring whose arc shows progress out of 100 in the progress colour over a background ring.
package com.mikhaellopez.circularprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a grey ring with a progress arc clockwise from the top, with fixed 8-pixel strokes and a
 * maximum of 100, and reads nothing from attrs; the library's view lets these be set.
 */
public class CircularProgressBar extends View {
    private final Paint backgroundPaint = ring(Color.GRAY);
    private final Paint progressPaint = ring(Color.BLACK);
    private final RectF bounds = new RectF();
    private float progress;

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Paint ring(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8f);
        paint.setColor(color);
        return paint;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = Math.min(progress, 100f);
        invalidate();
    }

    public int getProgressBarColor() {
        return progressPaint.getColor();
    }

    public void setProgressBarColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public int getBackgroundProgressBarColor() {
        return backgroundPaint.getColor();
    }

    public void setBackgroundProgressBarColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = progressPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(bounds, backgroundPaint);
        canvas.drawArc(bounds, -90f, 360f * progress / 100f, false, progressPaint);
    }
}
