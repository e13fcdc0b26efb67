package app.core3;

import kotlin.LazyKt;

import app.lazy.LazyValue;

public abstract class LazyHolder {
    /**
     * Shared values built by the given initializers; the static block runs once, on first use of
     * the class.
     */
    public static final LazyValue primaryLazy = LazyKt.a(AnimationVisibility.primaryInitializer);
    public static final LazyValue secondaryLazy;

    static {
        LazyKt.a(AnimationVisibility.extraInitializer);
        secondaryLazy = LazyKt.a(AnimationVisibility.secondaryInitializer);
    }
}
