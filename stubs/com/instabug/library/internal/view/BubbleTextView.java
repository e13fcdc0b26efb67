// Stands in for the SDK library's hint bubble (a text view drawn on a rounded rectangle with an arrow at its
// end) with the members the decompiled code sets, which the served library's class keeps private and names
// otherwise: the bubble's rectangle (a) and paint (b), the arrow's length (c), its three points (d side, e top,
// f bottom) and path (g), and the corner radius (h). The build's copy comes first on the class path.
package com.instabug.library.internal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class BubbleTextView extends TextView {
    public RectF a;
    public Paint b;
    public float c;
    public PointF d;
    public PointF e;
    public PointF f;
    public Path g;
    public float h;

    public BubbleTextView(Context context) {
        super(context);
        init();
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        a = new RectF();
        b = new Paint(Paint.ANTI_ALIAS_FLAG);
        b.setColor(Color.DKGRAY);
        b.setStyle(Paint.Style.FILL);
        c = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7f, getResources().getDisplayMetrics());
        h = c / 2f;
        d = new PointF();
        e = new PointF();
        f = new PointF();
        g = new Path();
    }

    /** The bubble fills the view but the arrow's length at its end; the arrow points out of that end. */
    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        a.set(0f, 0f, width - c, height);
        canvas.drawRoundRect(a, h, h, b);
        d.set(width, height / 2f);
        e.set(width - c, height / 2f - c / 2f);
        f.set(width - c, height / 2f + c / 2f);
        g.reset();
        g.moveTo(e.x, e.y);
        g.lineTo(d.x, d.y);
        g.lineTo(f.x, f.y);
        g.close();
        canvas.drawPath(g, b);
        super.onDraw(canvas);
    }
}
