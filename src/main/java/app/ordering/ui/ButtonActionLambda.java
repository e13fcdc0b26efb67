/*
 * Supplies composable bodies as two-argument functions that take a Composer and an int of change
 * flags, with one class whose kind field picks the body. Kind 0 passes the text "Something went
 * wrong" to s0.Z_2.a. Kinds 1 and 3 pass the ic_minus drawable with the label "Decrement" to
 * s0.C_2.a. Kind 2 and every other kind pass ic_add with "Increment". ComposableSingletons wraps
 * the five shared instances.
 */
package app.ordering.ui;

import com.paytronix.parkers.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import composables.DrawablePainters;

public final class ButtonActionLambda implements Function2 {
    /**
     * Set once and read on every invoke; nothing checks its range, so any value outside 0 to 3
     * takes the default branch.
     */
    public final int kind;

    public ButtonActionLambda(int kind) {
        this.kind = kind;
    }

    public static final ButtonActionLambda incrementAction = new ButtonActionLambda(0);
    public static final ButtonActionLambda decrementAction = new ButtonActionLambda(1);
    public static final ButtonActionLambda addAction = new ButtonActionLambda(2);
    public static final ButtonActionLambda subtractAction = new ButtonActionLambda(3);
    /**
     * Kind 4 lands in the default branch, which passes the same ic_add and "Increment" arguments
     * as kind 2.
     */
    public static final ButtonActionLambda removeAction = new ButtonActionLambda(4);

    /**
     * The first argument must be a Composer and the second a Number; any other type throws
     * ClassCastException before a branch runs.
     */
    @Override
    public final Object invoke(Object firstArg, Object secondArg) {
        switch (kind) {
            case 0:
            {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) firstArg;
                int flags = ((Number) secondArg).intValue();
                // The content is emitted unless the masked flags equal 2 and the composer is
                // skipping. Flags 2 or 6 mask to 2 with 0xb, so a skipping composer jumps to the
                // group end; flags 0 or 3 always emit.
                if ((flags & 0xb) != 2 || !composer.getSkipping()) {
                    s0.Z_2.a("Something went wrong", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                } else {
                    // Moves the composer past this body's recorded content instead of emitting it
                    // again.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1:
            {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) firstArg;
                int flags = ((Number) secondArg).intValue();
                if ((flags & 0xb) != 2 || !composer.getSkipping()) {
                    s0.C_2.a(DrawablePainters.fromResource(composer, R.drawable.ic_minus), "Decrement", null, 0L, composer, 56, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2:
            {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) firstArg;
                int flags = ((Number) secondArg).intValue();
                if ((flags & 0xb) != 2 || !composer.getSkipping()) {
                    s0.C_2.a(DrawablePainters.fromResource(composer, R.drawable.ic_add), "Increment", null, 0L, composer, 56, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3:
            {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) firstArg;
                int flags = ((Number) secondArg).intValue();
                if ((flags & 0xb) != 2 || !composer.getSkipping()) {
                    s0.C_2.a(DrawablePainters.fromResource(composer, R.drawable.ic_minus), "Decrement", null, 0L, composer, 56, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default:
            {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) firstArg;
                int flags = ((Number) secondArg).intValue();
                if ((flags & 0xb) != 2 || !composer.getSkipping()) {
                    s0.C_2.a(DrawablePainters.fromResource(composer, R.drawable.ic_add), "Increment", null, 0L, composer, 56, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
