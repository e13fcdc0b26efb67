/*
 * Click callback that first sets the given MutableState to false and then calls resetOrderState on
 * the owning fragment's view model; both kinds do exactly this.
 */
package app.ordering.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearAndDismissLambda implements Function0 {
    public final OrderItemFragment owner;
    public final androidx.compose.runtime.MutableState visibleState;

    public final int kind;

    public ClearAndDismissLambda(OrderItemFragment owner, androidx.compose.runtime.MutableState visibleState, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.visibleState = visibleState;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
            {
                OrderItemFragment owner = this.owner;
                // The state is cleared before the reset runs, so the flag is already false when
                // the view model resets.
                visibleState.setValue(false);
                owner.getViewModel().resetOrderState();
                return Unit.INSTANCE;
            }
            default:
            {
                OrderItemFragment owner = this.owner;
                visibleState.setValue(false);
                owner.getViewModel().resetOrderState();
                return Unit.INSTANCE;
            }
        }
    }
}
