package resize;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Applies an animated int value to the view's layout height, as TouchResizeHelper's zoom animation
 * (kind 2) needs.
 */
public final class ResizeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    public final int kind;

    public ResizeUpdateListener(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams params = this.view.getLayoutParams();
        params.height = (Integer) animation.getAnimatedValue();
        this.view.setLayoutParams(params);
    }
}
