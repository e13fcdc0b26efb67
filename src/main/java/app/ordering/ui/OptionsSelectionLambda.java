/*
 * Composable body that forwards the held Options, header flag and selection callback to
 * OrderItemComposablesKt.OptionsSection; both kinds make the same call.
 */
package app.ordering.ui;

import app.core5.OrderItemComposablesKt;

import com.torlarel.app.ordering.models.Options;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class OptionsSelectionLambda implements Function2 {
    /**
     * Passed through unchanged as OptionsSection's second argument.
     */
    public final boolean showHeader;
    public final Options options;
    public final Function1 onSelect;

    public final int kind;

    /**
     * The fourth argument a is not stored.
     */
    public OptionsSelectionLambda(Options options, boolean showHeader, Function1 onSelect, int a, int kind) {
        this.kind = kind;
        this.options = options;
        this.showHeader = showHeader;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object firstArg, Object secondArg) {
        int kind = this.kind;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) firstArg;
        ((Integer) secondArg).intValue();
        // The second argument was unboxed only to be dropped; a null or non-Integer value throws
        // before this switch.
        switch (kind) {
            case 0:
            {
                Function1 onSelect = this.onSelect;
                // updateChangedFlags(9) supplies the key, so the caller's flags are not forwarded.
                int key = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(9);
                OrderItemComposablesKt.OptionsSection(options, this.showHeader, onSelect, composer, key);
                return Unit.INSTANCE;
            }
            default:
            {
                Function1 onSelect = this.onSelect;
                int key = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(9);
                OrderItemComposablesKt.OptionsSection(options, this.showHeader, onSelect, composer, key);
                return Unit.INSTANCE;
            }
        }
    }
}
