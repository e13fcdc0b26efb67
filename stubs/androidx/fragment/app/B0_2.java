// Stands in for the fragment library's transition helpers (FragmentTransition) under an obfuscated name:
// a is the framework's transition implementation.
package androidx.fragment.app;

public final class B0_2 {
    public static final FragmentTransitionImpl a = FragmentTransition.PLATFORM_IMPL;

    private B0_2() {
    }
}
