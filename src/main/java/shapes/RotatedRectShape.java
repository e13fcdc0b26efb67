/*
 * A rectangle outline that may be rotated. At 0, 90 and 180 degrees it uses the axis-aligned
 * bounds rectangle directly; at any other rotation it keeps four explicit corner points inside the
 * ShapeBounds. The first build for a diagonal shape derives those corners from the rectangle and
 * its center, and the cornersReady flag stops that from repeating. buildPath refills the single
 * path field, which hitTest and updateBounds then read, so a build must come first. The
 * corner-move methods drag neighbouring corners along, and translate offsets everything from a
 * starting snapshot.
 */
package shapes;

import controls.ControlPoint;
import app.gesture.ShapeBounds;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;

import com.bumptech.glide.c_2;

import java.util.ArrayList;

public class RotatedRectShape extends BaseShape {

    /**
     * Compared against 0, 90 and 180 in isDiagonal and offset by 90, 180 or 270 in the corner
     * moves.
     */
    public final int rotation;

    /**
     * One Path instance is reset and refilled on every rebuild, and buildPath returns this same
     * object, so a held reference changes with the next build.
     */
    public final Path path = new Path();

    public RotatedRectShape(int color, float strokeWidth, int rotation) {
        super(color, strokeWidth);

        this.rotation = rotation;
    }

    @Override
    public void drawOn(Canvas canvas, ShapeBounds bounds, ShapeBounds bounds2) {
        // Each corner of the rectangle goes through c_2.g with the center and rotation, and the
        // four results are copied into the corner points of bounds2.
        if (isDiagonal() && !bounds.cornersReady) {
            bounds2.cornersReady = true;

            final float centerX = bounds.centerX();
            final float centerY = bounds.centerY();

            PointF p1 = new PointF(bounds.left, bounds.top);
            c_2.g(centerX, centerY, rotation, p1);

            PointF p2 = new PointF(bounds.right, bounds.top);
            c_2.g(centerX, centerY, rotation, p2);

            PointF p3 = new PointF(bounds.right, bounds.bottom);
            c_2.g(centerX, centerY, rotation, p3);

            PointF p4 = new PointF(bounds.left, bounds.bottom);
            c_2.g(centerX, centerY, rotation, p4);

            bounds2.topLeft.set(p1);
            bounds2.topRight.set(p2);
            bounds2.bottomRight.set(p3);
            bounds2.bottomLeft.set(p4);
        }

        // Drawing always goes through buildPath, which repeats the corner check on bounds itself.
        drawPath(canvas, bounds);
    }

    public void drawPath(Canvas canvas, ShapeBounds bounds) {
        final Path path = buildPath(bounds);

        canvas.drawPath(path, strokePaint);
    }

    @Override
    public final Path buildPath(ShapeBounds bounds) {
        // Corners are derived once per bounds object; afterwards cornersReady stays true and the
        // stored corners, updated by the corner moves and translate, are used as they are.
        if (isDiagonal() && !bounds.cornersReady) {
            bounds.cornersReady = true;

            final float centerX = bounds.centerX();
            final float centerY = bounds.centerY();

            PointF p1 = new PointF(bounds.left, bounds.top);
            c_2.g(centerX, centerY, rotation, p1);

            PointF p2 = new PointF(bounds.right, bounds.top);
            c_2.g(centerX, centerY, rotation, p2);

            PointF p3 = new PointF(bounds.right, bounds.bottom);
            c_2.g(centerX, centerY, rotation, p3);

            PointF p4 = new PointF(bounds.left, bounds.bottom);
            c_2.g(centerX, centerY, rotation, p4);

            bounds.topLeft.set(p1);
            bounds.topRight.set(p2);
            bounds.bottomRight.set(p3);
            bounds.bottomLeft.set(p4);
        }

        rebuildPath(bounds);

        return path;
    }

    @Override
    public final void translate(ShapeBounds bounds, ShapeBounds initialBounds, int dx, int dy) {
        // Each point is set from initialBounds plus the offset rather than incremented, so total
        // drag offsets never accumulate; an initial top-left at (10, 20) with dx 5 and dy -3
        // becomes (15, 17).
        bounds.topLeft
                .set(initialBounds.topLeft.x + dx, initialBounds.topLeft.y + dy);

        bounds.topRight
                .set(initialBounds.topRight.x + dx, initialBounds.topRight.y + dy);

        bounds.bottomRight
                .set(initialBounds.bottomRight.x + dx, initialBounds.bottomRight.y + dy);

        bounds.bottomLeft
                .set(initialBounds.bottomLeft.x + dx, initialBounds.bottomLeft.y + dy);

        // The axis-aligned edges move as well, keeping both forms of the bounds in step.
        bounds.left = initialBounds.left + dx;
        bounds.top = initialBounds.top + dy;
        bounds.right = initialBounds.right + dx;
        bounds.bottom = initialBounds.bottom + dy;
    }

    @Override
    public void fitBounds(ShapeBounds bounds, ShapeBounds bounds2, boolean fromFooter) {
        final boolean diagonal = isDiagonal();
        // A diagonal shape copies bounds into bounds2 only when fromFooter is true and otherwise
        // leaves bounds2 untouched; a straight shape always copies.
        if (diagonal && !fromFooter) {
            return;
        }

        bounds2.copyFrom(bounds);
    }

    @Override
    public final void drawHandles(Canvas canvas, ShapeBounds bounds, ControlPoint[] handles) {
        final boolean diagonal = isDiagonal();
        // Straight shapes put handles on the rectangle's corners and diagonal ones on the stored
        // corner points, in the order top-left, top-right, bottom-right, bottom-left, so at least
        // four handles are needed.
        if (!diagonal) {
            handles[0].setPosition(bounds.left, bounds.top);
            handles[1].setPosition(bounds.right, bounds.top);
            handles[2].setPosition(bounds.right, bounds.bottom);
            handles[3].setPosition(bounds.left, bounds.bottom);
        } else {
            handles[0].setPosition(bounds.topLeft.x, bounds.topLeft.y);
            handles[1].setPosition(bounds.topRight.x, bounds.topRight.y);
            handles[2].setPosition(bounds.bottomRight.x, bounds.bottomRight.y);
            handles[3].setPosition(bounds.bottomLeft.x, bounds.bottomLeft.y);
        }

        // Every handle in the array, including any past index 3, is tinted with the stroke colour
        // and drawn.
        int c = strokePaint.getColor();

        for (ControlPoint handle : handles) {
            handle.color = c;
            handle.draw(canvas);
        }
    }

    @Override
    public void drawGuides(Canvas canvas, PointF topLeft, PointF topRight, PointF bottomRight, PointF bottomLeft) {

    }

    // Any rotation other than 0, 90 or 180 degrees needs explicit corner points.
    public final boolean isDiagonal() {
        // Only these exact values are excluded, so 45, 270, -90 and 360 all count as diagonal.
        return rotation != 0
                && rotation != 180
                && rotation != 90;
    }

    @Override
    public boolean hitTest(PointF m, ShapeBounds bounds) {
        // Diagonal shapes are tested against the last built path, so buildPath must have run with
        // the current corners.
        if (isDiagonal()) {
            // A 100x100 box centred on the touch is the tolerance area.
            RectF middlePoint = new RectF(
                    m.x - 50.0f,
                    m.y - 50.0f,
                    m.x + 50.0f,
                    m.y + 50.0f
            );

            // Sample the outline once per unit of length and look for a sample near the touch.
            final Path path = this.path;
            final ArrayList<PointF> pOnPath = new ArrayList<>();
            final PathMeasure pM = new PathMeasure(path, false);

            final float length = pM.getLength();
            final float[] aCoordinates = new float[2];
            // Samples are taken at whole-number distances, so a path of length 400.5 gives 401
            // samples at 0 to 400; an empty path has length 0, gives none, and the test returns
            // false.
            for (int i = 0; i < length; i++) {
                pM.getPosTan(i, aCoordinates, null);
                pOnPath.add(new PointF(aCoordinates[0], aCoordinates[1]));
            }

            for (PointF point : pOnPath) {
                if (middlePoint.contains(point.x, point.y)) {
                    return true;
                }
            }

            return false;
        }

        // Straight shapes hit within 50 units of an edge: for bounds 0,0,200,200 the outer rect
        // spans -50 to 250 and the inner 50 to 150, so (10, 100) hits and (100, 100) misses.
        // Bounds under 100 wide or high make the inner rect empty, so the whole outer rect hits.
        RectF innerRectangle = new RectF(bounds);
        innerRectangle.inset(50.0f, 50.0f);
        RectF outerRectangle = new RectF(bounds);
        outerRectangle.inset(-50.0f, -50.0f);

        return outerRectangle.contains(m.x, m.y) &&
                !innerRectangle.contains(m.x, m.y);
    }

    public void rebuildPath(ShapeBounds bounds) {
        // Reset first so each rebuild replaces the outline instead of appending to it.
        path.reset();

        final boolean diagonal = isDiagonal();

        if (!diagonal) {
            path.addRect(bounds, Path.Direction.CW);
        } else {
            // The diagonal outline is the closed quadrilateral through the stored corners in
            // top-left, top-right, bottom-right, bottom-left order.
            path.moveTo(bounds.topLeft.x, bounds.topLeft.y);
            path.lineTo(bounds.topRight.x, bounds.topRight.y);
            path.lineTo(bounds.bottomRight.x, bounds.bottomRight.y);
            path.lineTo(bounds.bottomLeft.x, bounds.bottomLeft.y);
            path.close();
        }
    }

    // Moves the top-left corner and realigns the two neighbouring corners to it.
    public final void moveTopLeft(float ex, float ey, ShapeBounds bounds, boolean fit) {
        // tL aliases bounds.topLeft, so the calls below see the new position.
        bounds.topLeft.set(ex, ey);

        final PointF bR = bounds.bottomRight;
        final PointF tR = bounds.topRight;
        final PointF tL = bounds.topLeft;

        // The value c_2.d gives for bottom-right, top-right and the new top-left goes to c_2.f
        // along with an angle and the two corners.
        double fi = c_2.d(bR, tR, tL);

        // The angle depends on where top-left lies: left of top-right or, failing that, above it
        // passes rotation; otherwise rotation + 180. Top-left (60, 10) against top-right (50, 10)
        // takes the third branch, and coinciding points take none, so top-right is left as is.
        if (tL.x < tR.x) {
            c_2.f((float) fi, rotation, tL, tR);
        } else if (tL.y < tR.y) {
            c_2.f((float) fi, rotation, tL, tR);
        } else if (tL.x > tR.x || tL.y > tR.y) {
            c_2.f((float) fi, rotation + 180, tL, tR);
        }

        fi = c_2.d(bR, bounds.bottomLeft, tL);

        // For bottom-left the same choice is rotation + 90 when top-left is above it or to its
        // right, otherwise rotation + 270.
        if (tL.y < bounds.bottomLeft.y) {
            c_2.f((float) fi, rotation + 90, tL, bounds.bottomLeft);
        } else if (tL.x > bounds.bottomLeft.x) {
            c_2.f((float) fi, rotation + 90, tL, bounds.bottomLeft);
        } else if (tL.y > bounds.bottomLeft.y || tL.x < bounds.bottomLeft.x) {
            c_2.f((float) fi, rotation + 270, tL, bounds.bottomLeft);
        }

        // With fit, bottom-right is reapplied at its current position with fit false, so the
        // opposite corner realigns its neighbours once without recursing.
        if (fit) {
            moveBottomRight(bR.x, bR.y, bounds, false);
        }
    }

    // Moves the top-right corner and realigns the two neighbouring corners to it.
    public final void moveTopRight(float ex, float ey, ShapeBounds bounds, boolean fit) {
        bounds.topRight.set(ex, ey);

        final PointF bL = bounds.bottomLeft;
        final PointF tL = bounds.topLeft;
        final PointF tR = bounds.topRight;

        double beta = c_2.d(bL, tL, tR);

        // Top-left gets rotation + 180 when top-right lies to its right or below it, otherwise the
        // base rotation.
        if (tR.x > tL.x) {
            c_2.f((float) beta, rotation + 180, tR, tL);
        } else if (tR.y > tL.y) {
            c_2.f((float) beta, rotation + 180, tR, tL);
        } else if (tR.x < tL.x || tR.y < tL.y) {
            c_2.f((float) beta, rotation, tR, tL);
        }

        beta = c_2.d(bL, bounds.bottomRight, tR);

        // Bottom-right gets rotation + 90 when top-right is above it or to its right, otherwise
        // rotation + 270.
        if (tR.y < bounds.bottomRight.y) {
            c_2.f((float) beta, rotation + 90, tR, bounds.bottomRight);
        } else if (tR.x > bounds.bottomRight.x) {
            c_2.f((float) beta, rotation + 90, tR, bounds.bottomRight);
        } else if (tR.y > bounds.bottomRight.y || tR.x < bounds.bottomRight.x) {
            c_2.f((float) beta, rotation + 270, tR, bounds.bottomRight);
        }

        if (fit) {
            moveBottomLeft(bL.x, bL.y, bounds, false);
        }
    }

    // Moves the bottom-left corner and realigns the two neighbouring corners to it.
    public final void moveBottomLeft(float ex, float ey, ShapeBounds bounds, boolean fit) {
        bounds.bottomLeft.set(ex, ey);

        final PointF tR = bounds.topRight;
        final PointF tL = bounds.topLeft;
        final PointF bL = bounds.bottomLeft;

        double beta = c_2.d(tR, tL, bL);

        // Top-left gets rotation + 270 when bottom-left is below it or to its left, otherwise
        // rotation + 90.
        if (bL.y > tL.y) {
            c_2.f((float) beta, rotation + 270, bL, tL);
        } else if (bL.x < tL.x) {
            c_2.f((float) beta, rotation + 270, bL, tL);
        } else if (bL.y < tL.y || bL.x > tL.x) {
            c_2.f((float) beta, rotation + 90, bL, tL);
        }

        beta = c_2.d(tR, bounds.bottomRight, bL);

        // Bottom-right gets the base rotation when bottom-left is left of it or above it,
        // otherwise rotation + 180.
        if (bL.x < bounds.bottomRight.x) {
            c_2.f((float) beta, rotation, bL, bounds.bottomRight);
        } else if (bL.y < bounds.bottomRight.y) {
            c_2.f((float) beta, rotation, bL, bounds.bottomRight);
        } else if (bL.x > bounds.bottomRight.x || bL.y > bounds.bottomRight.y) {
            c_2.f((float) beta, rotation + 180, bL, bounds.bottomRight);
        }

        // With fit, the diagonal opposite top-right is reapplied in place with fit false.
        if (fit) {
            moveTopRight(tR.x, tR.y, bounds, false);
        }
    }

    // Moves the bottom-right corner and realigns the two neighbouring corners to it.
    public final void moveBottomRight(float ex, float ey, ShapeBounds bounds, boolean fit) {
        bounds.bottomRight.set(ex, ey);

        final PointF tL = bounds.topLeft;
        final PointF tR = bounds.topRight;
        final PointF bR = bounds.bottomRight;

        double beta = c_2.d(tL, tR, bR);

        // Top-right gets rotation + 270 when bottom-right is below it or to its left, otherwise
        // rotation + 90.
        if (bR.y > tR.y) {
            c_2.f((float) beta, rotation + 270, bR, tR);
        } else if (bR.x < tR.x) {
            c_2.f((float) beta, rotation + 270, bR, tR);
        } else if (bR.y < tR.y || bR.x > tR.x) {
            c_2.f((float) beta, rotation + 90, bR, tR);
        }

        beta = c_2.d(tL, bounds.bottomLeft, bR);

        // Bottom-left gets rotation + 180 when bottom-right lies right of it or below it,
        // otherwise the base rotation.
        if (bR.x > bounds.bottomLeft.x) {
            c_2.f((float) beta, rotation + 180, bR, bounds.bottomLeft);
        } else if (bR.y > bounds.bottomLeft.y) {
            c_2.f((float) beta, rotation + 180, bR, bounds.bottomLeft);
        } else if (bR.x < bounds.bottomLeft.x || bR.y < bounds.bottomLeft.y) {
            c_2.f((float) beta, rotation, bR, bounds.bottomLeft);
        }

        // With fit, top-left, the diagonal opposite, is reapplied in place with fit false.
        if (fit) {
            moveTopLeft(tL.x, tL.y, bounds, false);
        }
    }

    public final void updateBounds(ShapeBounds bounds) {
        // Bounds are replaced by the axis-aligned box around the current path, so for a diagonal
        // shape they enclose all four stored corners; the path must have been built first.
        RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        bounds.set(rectF);
    }
}
