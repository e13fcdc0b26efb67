/*
 * Composable body that passes the held Total to OrderSectionComposables.renderTotal; the p1
 * argument is ignored, and both kinds make the same call.
 */
package app.ordering.ui;

import app.core5.OrderSectionComposables;

import com.torlarel.app.ordering.models.Total;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TotalLambda implements Function2 {
    public final Total total;

    public final int kind;

    public TotalLambda(Total total, int p1, int kind) {
        this.kind = kind;
        this.total = total;
    }

    @Override
    public final Object invoke(Object firstArg, Object secondArg) {
        int kind = this.kind;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) firstArg;
        ((Integer) secondArg).intValue();
        // The second argument must be a non-null Integer; its value is dropped.
        switch (kind) {
            case 0:
            {
                // The key is always updateChangedFlags(9), whatever the caller's flags were.
                int key = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(9);
                OrderSectionComposables.renderTotal(total, composer, key);
                return Unit.INSTANCE;
            }
            default:
            {
                int key = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(9);
                OrderSectionComposables.renderTotal(total, composer, key);
                return Unit.INSTANCE;
            }
        }
    }
}
