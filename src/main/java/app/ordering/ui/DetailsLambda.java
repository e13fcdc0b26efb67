/*
 * Composable body that forwards the held Details and ActionHandler to
 * OrderSectionComposables.renderDetails; both kinds make the same call.
 */
package app.ordering.ui;

import app.core5.OrderSectionComposables;

import com.torlarel.app.ordering.models.Details;

import app.carwash2.ActionHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DetailsLambda implements Function2 {
    public final Details details;
    public final ActionHandler onSelect;

    public final int kind;

    /**
     * The third argument a is accepted but not stored.
     */
    public DetailsLambda(Details details, ActionHandler onSelect, int a, int kind) {
        this.kind = kind;
        this.details = details;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object firstArg, Object secondArg) {
        int kind = this.kind;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) firstArg;
        ((Integer) secondArg).intValue();
        // The second argument has already been unboxed and dropped; it must be a non-null Integer,
        // or the cast or the unboxing throws first.
        switch (kind) {
            case 0:
            {
                ActionHandler onSelect = this.onSelect;
                // The key passed on comes from updateChangedFlags(9), not from the caller's flags,
                // so the incoming value has no effect.
                int key = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(9);
                OrderSectionComposables.renderDetails(details, onSelect, composer, key);
                return Unit.INSTANCE;
            }
            default:
            {
                ActionHandler onSelect = this.onSelect;
                int key = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(9);
                OrderSectionComposables.renderDetails(details, onSelect, composer, key);
                return Unit.INSTANCE;
            }
        }
    }
}
