// Stands in for the SDK library's annotation canvas as the decompiled code names its members (the served
// library's members are private and named otherwise): its shapes' history (G0), the selected shape (Q0) and
// the number of magnifiers drawn (P0). The build's copy comes first on the class path.
package com.instabug.chat.annotation;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.gesture.Bag;
import app.gesture.DrawnShape;

public class AnnotationView extends AppCompatImageView {
    public static DrawnShape Q0;
    public Bag G0 = new Bag();
    public int P0;

    public AnnotationView(Context context) {
        super(context);
    }

    public AnnotationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Marks the canvas as holding a magnifier while one is drawn. */
    public void k() {
        setActivated(P0 > 0);
    }

    /** Redraws the shapes after a change. */
    public void n() {
        invalidate();
    }
}
