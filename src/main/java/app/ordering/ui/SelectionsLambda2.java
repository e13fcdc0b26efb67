/*
 * Composable body that forwards the held Selections, header flag and ActionHandler to
 * OrderSectionComposables.renderSelections; both kinds make the same call.
 */
package app.ordering.ui;

import app.core5.OrderSectionComposables;

import com.torlarel.app.ordering.models.Selections;

import app.carwash2.ActionHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SelectionsLambda2 implements Function2 {
    /**
     * Passed through unchanged as renderSelections' second argument.
     */
    public final boolean showHeader;
    public final Selections selections;
    public final ActionHandler onSelect;

    public final int kind;

    /**
     * The fourth argument a is accepted but not stored.
     */
    public SelectionsLambda2(Selections selections, boolean showHeader, ActionHandler onSelect, int a, int kind) {
        this.kind = kind;
        this.selections = selections;
        this.showHeader = showHeader;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object firstArg, Object secondArg) {
        int kind = this.kind;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) firstArg;
        ((Integer) secondArg).intValue();
        // The second argument was unboxed only to be dropped; it must be a non-null Integer, or
        // the call throws before this switch.
        switch (kind) {
            case 0:
            {
                ActionHandler onSelect = this.onSelect;
                // The key comes from updateChangedFlags(9) rather than from the caller's flags.
                int key = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(9);
                OrderSectionComposables.renderSelections(selections, this.showHeader, onSelect, composer, key);
                return Unit.INSTANCE;
            }
            default:
            {
                ActionHandler onSelect = this.onSelect;
                int key = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(9);
                OrderSectionComposables.renderSelections(selections, this.showHeader, onSelect, composer, key);
                return Unit.INSTANCE;
            }
        }
    }
}
