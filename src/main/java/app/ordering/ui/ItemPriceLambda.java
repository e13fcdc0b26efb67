/*
 * Composable body that passes the held ItemPrice to ItemPriceSection; the p1 argument is ignored,
 * and both kinds make the same call.
 */
package app.ordering.ui;

import app.core5.OrderItemComposablesKt;

import com.torlarel.app.ordering.models.ItemPrice;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ItemPriceLambda implements Function2 {
    public final ItemPrice price;

    public final int kind;

    public ItemPriceLambda(ItemPrice price, int p1, int kind) {
        this.kind = kind;
        this.price = price;
    }

    @Override
    public final Object invoke(Object firstArg, Object secondArg) {
        int kind = this.kind;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) firstArg;
        ((Integer) secondArg).intValue();
        // The second argument must be a non-null Integer, or the call throws before this point;
        // its value is then dropped.
        switch (kind) {
            case 0:
            {
                // The key is always updateChangedFlags(9), whatever flags the caller passed.
                int key = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(9);
                OrderItemComposablesKt.ItemPriceSection(price, composer, key);
                return Unit.INSTANCE;
            }
            default:
            {
                int key = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(9);
                OrderItemComposablesKt.ItemPriceSection(price, composer, key);
                return Unit.INSTANCE;
            }
        }
    }
}
