/*
 * Composable body that passes the held boolean to OrderItemComposablesKt.RequiredBadge; the
 * constructor's p1 is ignored.
 */
package app.ordering.ui;

import app.core5.OrderItemComposablesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SwitchToggleLambda implements Function2 {
    public final boolean enabled;

    public SwitchToggleLambda(boolean enabled, int p1) {
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object firstArg, Object secondArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) firstArg;
        ((Integer) secondArg).intValue();
        // Unlike its sibling bodies, this one uses updateChangedFlags(1); the caller's flags are
        // not forwarded.
        int key = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        OrderItemComposablesKt.RequiredBadge(enabled, composer, key);
        return Unit.INSTANCE;
    }
}
