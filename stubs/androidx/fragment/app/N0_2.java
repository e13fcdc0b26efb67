// Stands in for the fragment library's special-effects operation under an obfuscated name: c is the
// fragment it moves (as its transitions read it), and c(effect) marks one of its effects complete
// (SpecialEffectsController.Operation).
package androidx.fragment.app;

import androidx.core.app.SharedElementCallback;

public final class N0_2 {
    public final TransitionFragment c;
    private final SpecialEffectsController.Operation operation;

    public N0_2(SpecialEffectsController.Operation operation) {
        this.operation = operation;
        this.c = new TransitionFragment(operation.getFragment());
    }

    public void c(SpecialEffectsController.Effect effect) {
        operation.completeEffect(effect);
    }

    /** The operation's fragment, with the shared-element callback its enter transition uses. */
    public static final class TransitionFragment {
        public final Fragment fragment;

        TransitionFragment(Fragment fragment) {
            this.fragment = fragment;
        }

        public SharedElementCallback getEnterTransitionCallback() {
            return fragment.getEnterTransitionCallback();
        }
    }
}
