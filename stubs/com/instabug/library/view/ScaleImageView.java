// Stands in for the SDK library's zoomable image view as the decompiled code names its members (the served
// library's are private or protected and named otherwise): the scale it rests at (E), the scale a double tap
// zooms to (b), zooming by a factor around a point (c) and keeping the image on the view (a). The build's copy
// comes first on the class path.
package com.instabug.library.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScaleImageView extends ImageView {
    public float E = 1f;
    public float b = 3f;
    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];

    public ScaleImageView(Context context) {
        this(context, null);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public float getScale() {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public void c(int x, float factor, int y) {
        matrix.postScale(factor, factor, x, y);
        setImageMatrix(matrix);
    }

    public void a() {
        if (getDrawable() == null) return;
        RectF image = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        matrix.mapRect(image);
        float dx = image.width() <= getWidth() ? (getWidth() - image.width()) / 2 - image.left
                : Math.min(0, -image.left) + Math.max(0, getWidth() - image.right);
        float dy = image.height() <= getHeight() ? (getHeight() - image.height()) / 2 - image.top
                : Math.min(0, -image.top) + Math.max(0, getHeight() - image.bottom);
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }
}
