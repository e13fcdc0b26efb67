// Stands in for AndroidX core's list auto-scroller (ListViewAutoScrollHelper, whose frame step is private to the
// library) under a renamed name: a list scrolled frame by frame while a drag rests near its edge.
package autoscroll;

import android.view.View;
import android.widget.ListView;

public class ListAutoScroller {
    public final ListView listView;
    public final View targetView;
    public final ScrollAnimator scroller = new ScrollAnimator();
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    public ListAutoScroller(ListView listView) {
        this.listView = listView;
        this.targetView = listView;
    }

    /** Whether the list can still scroll in the scroller's direction. */
    public boolean shouldAnimate() {
        return scroller.velocity != 0f && listView.canScrollList(scroller.velocity > 0f ? 1 : -1);
    }
}
