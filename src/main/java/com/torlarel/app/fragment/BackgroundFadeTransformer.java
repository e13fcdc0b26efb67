/*
 * Fades a bottom sheet's backdrop as the sheet slides, but only while the fragment is attached.
 * State changes are ignored.
 */
package com.torlarel.app.fragment;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback;

public final class BackgroundFadeTransformer extends BottomSheetCallback {
    public final ColorDrawable background;
    public final BusinessContactSheet fragment;

    public BackgroundFadeTransformer(BusinessContactSheet fragment, ColorDrawable background) {
        this.fragment = fragment;
        this.background = background;
    }

    @Override
    public final void onSlide(View page, float position) {
        if(fragment.isAdded()) {
            if (Float.valueOf(position).isNaN()) {
                background.setAlpha(0xff);
                return;
            }
            // An offset of -1 (fully hidden) gives alpha 0, and -0.5 gives 127. An offset of 0 or
            // above is clamped by min to 1, giving 255. A NaN offset was already mapped to full
            // opacity above.
            background.setAlpha((int) (0xff * Math.min(position + 1, 1f)));
        }
    }

    @Override
    public final void onStateChanged(View view, int state) {
    }
}
