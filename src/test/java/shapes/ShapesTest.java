/*
 * Checks the annotation shapes' geometry under Robolectric's native graphics mode, so Path, Canvas
 * and Bitmap calls do real work. Each shape method takes its ShapeBounds as an argument, and box
 * builds those bounds from left, top, right and bottom. The tests cover hit testing near outlines
 * and the rotated corners a diagonal rectangle seeds into its bounds. They also cover translation
 * from a gesture's start bounds, arrow bounds and serialization, path fitting, and the magnifier
 * and blur shapes' drawing and handle placement.
 */
package shapes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import app.gesture.HorizontalEdge;
import app.gesture.ShapeBounds;
import app.gesture.VerticalEdge;

import controls.ControlPoint;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapesTest {
    private static ShapeBounds box(float l, float t, float r, float b) {
        ShapeBounds bounds = new ShapeBounds();
        bounds.set(l, t, r, b);
        return bounds;
    }

    @Test
    public void uprightRectangleIsHitOnlyNearItsEdges() {
        RotatedRectShape shape = new RotatedRectShape(Color.RED, 4f, 90);
        ShapeBounds bounds = box(0, 0, 300, 300);
        // The outline has a hit margin on both sides of the edge. Against the left edge at x=0,
        // x=20 inside and x=-40 outside both hit, while the center at 150 and x=-60 miss, so the
        // margin reaches past 40 but not 60 pixels.
        assertTrue(shape.hitTest(new PointF(20, 150), bounds));
        assertTrue(shape.hitTest(new PointF(-40, 150), bounds));
        assertFalse(shape.hitTest(new PointF(150, 150), bounds));
        assertFalse(shape.hitTest(new PointF(-60, 150), bounds));
    }

    @Test
    public void diagonalRectangleSeedsRotatedCornersOnceAndKeepsThemRectangular() {
        RotatedRectShape shape = new RotatedRectShape(Color.RED, 4f, 45);
        ShapeBounds bounds = box(0, 0, 300, 300);
        Path path = shape.buildPath(bounds);
        // buildPath hands back the shape's own path field, not a separate Path.
        assertSame(shape.path, path);
        // cornersReady records that the four rotated corners are now held in bounds.
        assertTrue(bounds.cornersReady);
        // A 45 degree turn of the 300x300 box about its center (150,150) puts the top-left corner
        // straight above the center at half the diagonal. That is 300*sqrt(2)/2 ≈ 212.13 away, so
        // y ≈ -62.13, and the bottom-right corner lands straight below at y ≈ 362.13.
        assertEquals(150f, bounds.topLeft.x, 0.01f);
        assertEquals(150f - 212.13f, bounds.topLeft.y, 0.01f);
        assertEquals(150f + 212.13f, bounds.bottomRight.y, 0.01f);
        // the outline is hit on an edge, not in the middle
        assertTrue(shape.hitTest(new PointF(250f, 40f), bounds));
        assertFalse(shape.hitTest(new PointF(150f, 150f), bounds));

        // dragging the top-right corner outwards keeps the opposite corner and a right angle
        PointF bottomLeft = new PointF(bounds.bottomLeft.x, bounds.bottomLeft.y);
        // The corner is dragged by (+10,+10) with the last argument true. The check below takes
        // the dot product of the two edges leaving topLeft, which is zero at a right angle, and
        // allows 0.5 for float error.
        shape.moveTopRight(bounds.topRight.x + 10f, bounds.topRight.y + 10f, bounds, true);
        assertEquals(bottomLeft, bounds.bottomLeft);
        float dx1 = bounds.topRight.x - bounds.topLeft.x, dy1 = bounds.topRight.y - bounds.topLeft.y;
        float dx2 = bounds.bottomLeft.x - bounds.topLeft.x, dy2 = bounds.bottomLeft.y - bounds.topLeft.y;
        assertEquals(0f, dx1 * dx2 + dy1 * dy2, 0.5f);
    }

    @Test
    public void translateOffsetsFromTheBoundsAtGestureStart() {
        RotatedRectShape shape = new EllipseShape(Color.RED, 4f, 0);
        ShapeBounds start = box(10, 10, 50, 50);
        ShapeBounds moved = new ShapeBounds();
        // Applying the same translate twice gives one result, so the offset is measured from the
        // start bounds and does not pile up: (10,10,50,50) moved by (5,7) gives (15,17,55,57).
        shape.translate(moved, start, 5, 7);
        shape.translate(moved, start, 5, 7);
        assertEquals(box(15, 17, 55, 57), moved);
    }

    @Test
    public void arrowBoundsFollowItsEndsAndItIsHitAlongTheLine() {
        // The arrow runs from (200,200) to (0,0). Its bounds normalise to (0,0,200,200), and the
        // start edges record that the start sits at the right and bottom.
        ArrowShape arrow = new ArrowShape(new PointF(200, 200), new PointF(0, 0), Color.RED, 4f);
        ShapeBounds bounds = new ShapeBounds();
        arrow.setBoundsFromEndpoints(bounds);
        assertEquals(box(0, 0, 200, 200), bounds);
        assertEquals(HorizontalEdge.RIGHT, bounds.startXEdge);
        assertEquals(VerticalEdge.BOTTOM, bounds.startYEdge);
        // (100,120) is about 14 pixels from the line y=x and counts as a hit; (180,20) is about
        // 113 pixels away and misses.
        assertTrue(arrow.hitTest(new PointF(100, 120), bounds));
        assertFalse(arrow.hitTest(new PointF(180, 20), bounds));
    }

    @Test
    public void anArrowIsSavedAndReadBackWithItsEnds() throws Exception {
        ArrowShape arrow = new ArrowShape(new PointF(10, 20), new PointF(30, 40), Color.RED, 4f);
        arrow.style = "arrow";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // PointF implements Parcelable, not Serializable, so this round trip depends on the
            // shape's own handling of its ends.
            out.writeObject(arrow);
        }
        ArrowShape read = (ArrowShape) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(new PointF(10, 20), read.start);
        assertEquals(new PointF(30, 40), read.end);
        assertEquals("arrow", read.style);
    }

    @Test
    public void pathFitKeepsNearlyEqualBoundsAndScalesOthersAboutTheirCenter() {
        Path source = new Path();
        source.addRect(0, 0, 10, 10, Path.Direction.CW);
        PathShape shape = new PathShape(source, 2f, new Paint(), new ArrayList<>());
        ShapeBounds fitted = box(0, 0, 100, 50);
        ShapeBounds other = box(0, 0, 100.5f, 50.5f);
        // other differs from fitted by 0.5 on its right and bottom edges, which counts as nearly
        // equal, so it ends up exactly equal to fitted.
        shape.fitBounds(fitted, other, false);
        assertEquals(box(0, 0, 100, 50), other);

        other = box(40, 40, 60, 60);
        // The 20x20 box centred at (50,50) is scaled by 5 about that center, giving (0,0,100,100):
        // a square, like the 10x10 source path.
        shape.fitBounds(fitted, other, false);
        assertEquals(box(0, 0, 100, 100), other);
    }

    @Test
    public void magnifierIsACircleOverTheCroppedImageWithItsHandleAt45Degrees() {
        Bitmap screen = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        CircleImageShape magnifier = new CircleImageShape();
        magnifier.bitmap = screen;
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        // bounds sticking out past the left edge crop the image and align it to the right
        magnifier.drawOn(canvas, box(-20, 100, 80, 200), null);
        // Only x from 0 to 80 of (-20,100,80,200) is on screen. The radius of 40 is half that
        // visible width, centerX is 40, and centerY is the box middle, 150.
        assertEquals(40f, magnifier.centerX, 0.01f);
        assertEquals(150f, magnifier.centerY, 0.01f);
        assertEquals(40f, magnifier.radius, 0.01f);
        // center is the handle point on the circle at 45 degrees: 40 + 40*cos(45°) ≈ 40 + 28.28.
        assertEquals(40f + 28.28f, magnifier.center.x, 0.01f);
        assertTrue(magnifier.hitTest(new PointF(40, 150), null));
        // (79,111) is inside the box but about 55 pixels from (40,150), more than the radius of
        // 40, so it misses the circle.
        assertFalse(magnifier.hitTest(new PointF(79, 111), null));

        ControlPoint[] handles = {new ControlPoint(), new ControlPoint(), new ControlPoint()};
        magnifier.drawHandles(canvas, box(0, 0, 80, 100), handles);
        // The third handle holds the very center object, so moving that handle moves the shape's
        // stored point.
        assertSame(magnifier.center, handles[2].position);
    }

    @Test
    public void blurShapeBlursItsImageAndPutsHandlesOnTheBoxCorners() {
        Bitmap screen = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The blur shape starts selected and keeps a bitmap as wide as its 40-pixel source.
        ImageShape blur = new ImageShape(screen, RuntimeEnvironment.getApplication());
        assertTrue(blur.selected);
        assertEquals(40, blur.bitmap.getWidth());
        ControlPoint[] handles = {new ControlPoint(), new ControlPoint(), new ControlPoint(), new ControlPoint()};
        blur.drawHandles(new Canvas(screen), box(1, 2, 30, 20), handles);
        // Handles 2 and 3 go to the bottom-right (30,20) and bottom-left (1,20) corners of the
        // box.
        assertEquals(new PointF(30, 20), handles[2].position);
        assertEquals(new PointF(1, 20), handles[3].position);
    }
}
