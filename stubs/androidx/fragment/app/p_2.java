// Stands in for the fragment library's transition effect (DefaultSpecialEffectsController's, private to
// the library) under an obfuscated name: o tells whether the transaction is popped (back navigation).
package androidx.fragment.app;

public final class p_2 extends SpecialEffectsController.Effect {
    public final boolean o;

    public p_2(boolean isPop) {
        this.o = isPop;
    }
}
