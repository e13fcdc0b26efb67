/*
 * Static wrappers over Android view APIs that build a ScrollCaptureTarget or clear a render effect
 * by setting it to null.
 */
package app.ordering.ui;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RenderNode;
import android.view.ScrollCaptureCallback;
import android.view.ScrollCaptureTarget;
import android.view.View;

public abstract class ScrollCaptureHelper {
    /**
     * ScrollCaptureTarget and both setRenderEffect methods exist only from API level 31, so
     * callers must run on that level or newer.
     */
    public static ScrollCaptureTarget createScrollCaptureTarget(View targetView, Rect localVisibleRect, Point offsetInWindow, ScrollCaptureCallback callback) {
        return new ScrollCaptureTarget(targetView, localVisibleRect, offsetInWindow, callback);
    }

    public static void noOp() {}

    public static void clearRenderEffect(RenderNode node) {
        node.setRenderEffect(null);
    }

    public static void clearViewRenderEffect(View view) {
        view.setRenderEffect(null);
    }
}
