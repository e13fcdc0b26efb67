// Stands in for AppCompat's action-bar view's visibility animation steps (AbsActionBarView's
// VisibilityAnimListener and its protected animation field), which code outside the package can't reach:
// the finished animation is dropped, and the view's own visibility is set without cancelling a running one.
package androidx.appcompat.widget;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorCompat;

public final class ActionBarVisibility {
    private ActionBarVisibility() {
    }

    /** Drops the view's visibility animation (it has ended). */
    public static void clearAnimation(ActionBarContextView view) {
        view.mVisibilityAnim = null;
    }

    /** Sets the view's visibility as the view itself does, leaving a running visibility animation running. */
    public static void setVisibility(ActionBarContextView view, int visibility) {
        ViewPropertyAnimatorCompat running = view.mVisibilityAnim;
        view.mVisibilityAnim = null;
        view.setVisibility(visibility);
        view.mVisibilityAnim = running;
    }

    /** The animation started: the view shows. */
    public static void show(ActionBarContextView view) {
        setVisibility(view, View.VISIBLE);
    }
}
