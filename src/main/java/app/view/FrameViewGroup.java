package app.view;

import androidx.compose.ui.graphics.AndroidCanvas_androidKt;
import androidx.compose.ui.graphics.Canvas;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

// A view group that never measures or lays out children; it only forwards child drawing.
public abstract class FrameViewGroup extends ViewGroup {
    public FrameViewGroup(Context context) {
        super(context);
    }

    /**
     * Swaps the Compose canvas for the platform canvas it wraps, then runs the standard child
     * drawing.
     */
    public final void drawChild(Canvas canvas, View view, long drawingTime) {
        super.drawChild(AndroidCanvas_androidKt.getNativeCanvas(canvas), view, drawingTime);
    }

    @Override // android.view.View
    public final void forceLayout() {
    }

    /**
     * Always reports zero children, so platform code that loops over this count visits none.
     */
    @Override // android.view.ViewGroup
    public int getChildCount() {
        return 0;
    }

    /**
     * Returning null stops the invalidation from going further up the parent chain.
     */
    @Override // android.view.ViewGroup
    public final ViewParent invalidateChildInParent(int[] location, Rect rect) {
        return null;
    }

    @Override // android.view.ViewGroup
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    /**
     * Always measures 0 by 0, whatever specs are passed in.
     */
    @Override // android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    /**
     * This and forceLayout do nothing, so layout requests never reach the parent.
     */
    @Override // android.view.ViewGroup, android.view.ViewParent
    public final void requestLayout() {
    }
}
