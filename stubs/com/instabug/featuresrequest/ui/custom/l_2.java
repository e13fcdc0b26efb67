// Stands in for an obfuscated class of the feature-request UI: the ripple's animator (IbFrRippleView's), eased by
// the curve e, which d() starts.
package com.instabug.featuresrequest.ui.custom;

import android.animation.ValueAnimator;

import animation.EasingCurve;

public final class l_2 {
    public static final EasingCurve e = new EasingCurve();

    public final ValueAnimator animator;

    public l_2(ValueAnimator animator) {
        this.animator = animator;
        animator.setInterpolator(e);
    }

    public void d() {
        animator.start();
    }
}
