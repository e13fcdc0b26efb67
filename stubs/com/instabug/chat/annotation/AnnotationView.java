// Stands in for the SDK library's annotation canvas as the decompiled code names its members (the served
// library's members are private and named otherwise): its shapes' history (G0), the selected shape (Q0) and
// the number of magnifiers drawn (P0). The build's copy comes first on the class path, so it also holds what
// the library's AnnotationLayout calls: the drawing mode and colour, its listeners, the magnifier (b), undo (h)
// and the annotated bitmap (f). A finger draws a path with the brush, or blurs under a wide soft stroke; a
// double tap hides the shape under it. This stand-in recognises no shapes, so the path listener is never called.
package com.instabug.chat.annotation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

import app.gesture.Bag;
import app.gesture.DrawnShape;
import app.gesture.GestureListener;
import app.gesture.ShapeState;
import shapes.CircleImageShape;
import shapes.PathShape;

public class AnnotationView extends AppCompatImageView {
    /** The drawing modes the layout sets: b draws with the brush, e blurs. */
    public enum c { b, e }

    /** Told when a finger touches the canvas. */
    public interface f { void a(); }

    /** Told whether another magnifier may be added. */
    public interface g { void a(boolean canAdd); }

    /** Told of a drawn path and the shape recognised in it. */
    public interface h { void a(Path drawn, Path recognised); }

    public static DrawnShape Q0;
    public Bag G0 = new Bag();
    public int P0;
    /** The library's shapes added to the canvas, in order. */
    public final java.util.List<com.instabug.chat.annotation.shape.g> added = new java.util.ArrayList<>();
    /** The shapes drawn, in order; a hidden one stays, so that undo can show it again. */
    private final List<DrawnShape> drawn = new ArrayList<>();
    private final GestureDetector doubleTap = new GestureDetector(getContext(), new GestureListener(this, 0));
    private c drawingMode = c.b;
    private int drawingColor = Color.RED;
    private f onActionDown;
    private g onMagnifierAbility;
    private Path path;
    private Paint pathPaint;
    private ArrayList<PointF> points;

    public AnnotationView(Context context) {
        super(context);
    }

    public AnnotationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public c getDrawingMode() {
        return drawingMode;
    }

    public void setDrawingMode(c mode) {
        drawingMode = mode;
    }

    public void setDrawingColor(int color) {
        drawingColor = color;
    }

    public void setOnActionDownListener(f listener) {
        onActionDown = listener;
    }

    public void setOnNewMagnifierAddingAbilityChangedListener(g listener) {
        onMagnifierAbility = listener;
    }

    public void setOnPathRecognizedListener(h listener) {
    }

    /** Marks the canvas as holding a magnifier while one is drawn; one may be added while none is. */
    public void k() {
        setActivated(P0 > 0);
        if (onMagnifierAbility != null) onMagnifierAbility.a(P0 == 0);
    }

    /** Adds one of the library's shapes to the canvas. */
    public void a(com.instabug.chat.annotation.shape.g shape) {
        added.add(shape);
        n();
    }

    /** Redraws the shapes after a change. */
    public void n() {
        invalidate();
    }

    /** Adds a magnifier at the canvas's centre, showing the image under it enlarged. */
    public void b() {
        CircleImageShape magnifier = new CircleImageShape();
        magnifier.bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        super.onDraw(new Canvas(magnifier.bitmap));
        float side = Math.min(getWidth(), getHeight()) / 3f;
        DrawnShape shape = add(magnifier);
        shape.state.bounds.set(getWidth() / 2f - side / 2, getHeight() / 2f - side / 2, getWidth() / 2f + side / 2, getHeight() / 2f + side / 2);
        P0++;
        k();
        n();
    }

    /** Undoes the latest change: a hidden shape shows again, an added one goes. */
    public void h() {
        if (G0.history.isEmpty()) return;
        DrawnShape last = G0.history.pop();
        boolean shows = !last.state.visible;
        if (shows) {
            ShapeState shown = new ShapeState(last.state);
            shown.visible = true;
            last.applyState(shown);
        } else {
            drawn.remove(last);
        }
        if (last.shape instanceof CircleImageShape) {
            P0 += shows ? 1 : -1;
            k();
        }
        n();
    }

    /** The image with what was drawn on it. */
    public Bitmap f() {
        Bitmap annotated = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(annotated));
        return annotated;
    }

    private DrawnShape add(shapes.BaseShape shape) {
        DrawnShape added = new DrawnShape(shape);
        drawn.add(added);
        G0.history.push(added);
        return added;
    }

    /** The paint of a stroke as it starts, from the drawing mode and colour. */
    private Paint paint() {
        float density = getResources().getDisplayMetrics().density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        if (drawingMode == c.e) {
            paint.setColor(Color.GRAY);
            paint.setStrokeWidth(20 * density);
            paint.setMaskFilter(new BlurMaskFilter(10 * density, BlurMaskFilter.Blur.NORMAL));
        } else {
            paint.setColor(drawingColor);
            paint.setStrokeWidth(4 * density);
        }
        return paint;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        doubleTap.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (onActionDown != null) onActionDown.a();
                Q0 = null;
                for (DrawnShape shape : drawn) {
                    if (shape.state.visible && shape.shape.hitTest(new PointF(x, y), shape.state.bounds)) Q0 = shape;
                }
                path = new Path();
                pathPaint = paint();
                path.moveTo(x, y);
                points = new ArrayList<>();
                points.add(new PointF(x, y));
                break;
            case MotionEvent.ACTION_MOVE:
                if (path == null) break;
                path.lineTo(x, y);
                points.add(new PointF(x, y));
                break;
            case MotionEvent.ACTION_UP:
                if (path != null && points.size() > 1) {
                    PathShape stroke = new PathShape(path, pathPaint.getStrokeWidth(), pathPaint, points);
                    add(stroke).state.bounds.set(stroke.pathBounds);
                }
                path = null;
                break;
            default:
                path = null;
        }
        n();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (DrawnShape shape : drawn) {
            if (shape.state.visible) shape.shape.drawOn(canvas, shape.state.bounds, shape.state.bounds);
        }
        if (path != null) canvas.drawPath(path, pathPaint);
    }
}
