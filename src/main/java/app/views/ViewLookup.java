package app.views;

import android.view.View;

/** Finds a view below a root for the hand-written bindings; callers cast to the view's type. */
public final class ViewLookup {
    private ViewLookup() {}

    public static View find(View rootView, int id) {
        return ViewFinder.findChildViewById(rootView, id);
    }

    public static View findChild(View rootView, int id) {
        return find(rootView, id);
    }

    public static View findChildView(View rootView, int id) {
        return find(rootView, id);
    }
}
