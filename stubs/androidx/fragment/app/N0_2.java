// Stands in for the fragment library's special-effects operation under an obfuscated name: c is the
// fragment it moves, and c(effect) marks one of its effects complete (SpecialEffectsController.Operation).
package androidx.fragment.app;

public final class N0_2 {
    public final Fragment c;
    private final SpecialEffectsController.Operation operation;

    public N0_2(SpecialEffectsController.Operation operation) {
        this.operation = operation;
        this.c = operation.getFragment();
    }

    public void c(SpecialEffectsController.Effect effect) {
        operation.completeEffect(effect);
    }
}
