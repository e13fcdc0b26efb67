// Stands in for the fragment library's animation effect (DefaultSpecialEffectsController's, private to
// the library) under an obfuscated name: c is its animation info, whose operation a completes the effect
// once the animated view's transition has ended.
package androidx.fragment.app;

public final class f_2 extends SpecialEffectsController.Effect {
    public final Info c;

    public f_2(Info c) {
        this.c = c;
    }

    /** The animation info: the operation (a) the animation runs for. */
    public static final class Info {
        public final N0_2 a;

        public Info(N0_2 a) {
            this.a = a;
        }
    }
}
