/*
 * Hides a list's vertical scrollbar while an animation runs and turns it back on when the
 * animation ends. The fragment uses variant 0 for enter and 1 for exit, and both variants behave
 * the same.
 */
package prompt.dialog;

import android.view.animation.Animation;
import android.widget.ListView;

public final class ListAnimationListener implements Animation.AnimationListener {
    /**
     * Any value other than 0 takes the default branch, which has the same effect as 0.
     */
    public final int variant;
    public final ListView listView;

    public ListAnimationListener(ListView listView, int variant) {
        this.variant = variant;
        this.listView = listView;
    }

    private final void handleAnimationEnd(Animation animation) {
    }

    private final void handleAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (variant) {
            case 0:
                listView.setVerticalScrollBarEnabled(true);
                return;
            default:
                listView.setVerticalScrollBarEnabled(true);
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        int variant = this.variant;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        switch (variant) {
            case 0:
                listView.setVerticalScrollBarEnabled(false);
                return;
            default:
                listView.setVerticalScrollBarEnabled(false);
                return;
        }
    }
}
