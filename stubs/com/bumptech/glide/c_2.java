// Stand-in for an obfuscated library class: the plane-geometry helpers that the annotation shapes
// call (lines, midpoints, distances, polar points, rotation). Angles are in degrees, y grows down.
package com.bumptech.glide;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public final class c_2 {
    private c_2() {
    }

    /** Draws the segment from p1 to p2. */
    public static void a(Canvas canvas, PointF p1, PointF p2, Paint paint) {
        canvas.drawLine(p1.x, p1.y, p2.x, p2.y, paint);
    }

    /** The midpoint of p1 and p2. */
    public static PointF c(PointF p1, PointF p2) {
        return new PointF((p1.x + p2.x) / 2f, (p1.y + p2.y) / 2f);
    }

    /** The distance of p from the line through l1 and l2. */
    public static double d(PointF l1, PointF l2, PointF p) {
        double dx = l2.x - l1.x, dy = l2.y - l1.y;
        double length = Math.hypot(dx, dy);
        if (length == 0) {
            return Math.hypot(p.x - l1.x, p.y - l1.y);
        }
        return Math.abs(dy * (p.x - l1.x) - dx * (p.y - l1.y)) / length;
    }

    /** The point at distance radius from center, in direction angle. */
    public static PointF e(float radius, float angle, PointF center) {
        double rad = Math.toRadians(angle);
        return new PointF((float) (center.x + radius * Math.cos(rad)), (float) (center.y + radius * Math.sin(rad)));
    }

    /** Moves to to the point at distance from from, in direction angle. */
    public static void f(float distance, float angle, PointF from, PointF to) {
        to.set(e(distance, angle, from));
    }

    /** Rotates p by angle about (cx, cy). */
    public static void g(float cx, float cy, float angle, PointF p) {
        double rad = Math.toRadians(angle);
        double cos = Math.cos(rad), sin = Math.sin(rad);
        float dx = p.x - cx, dy = p.y - cy;
        p.set((float) (cx + dx * cos - dy * sin), (float) (cy + dx * sin + dy * cos));
    }
}
