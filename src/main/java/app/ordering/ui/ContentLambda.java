/*
 * Composable body that emits a TextButton; clicking it runs ClearAndDismissLambda kind 1 on the
 * held fragment and state, and its content is optionsComposable.
 */
package app.ordering.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final OrderItemFragment owner;
    public final androidx.compose.runtime.MutableState visibleState;

    public ContentLambda(OrderItemFragment owner, androidx.compose.runtime.MutableState visibleState) {
        this.owner = owner;
        this.visibleState = visibleState;
    }

    @Override
    public final Object invoke(Object firstArg, Object secondArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) firstArg;
        int flags = ((Number) secondArg).intValue();
        if ((flags & 0xb) != 2 || !composer.getSkipping()) {
            // A new click callback is built on each run that is not skipped, and the shared
            // optionsComposable is cast to Function3 to fit TextButton's content parameter.
            androidx.compose.material.ButtonKt.TextButton(new ClearAndDismissLambda(owner, visibleState, 1), null, false, null, null, null, null, null, null, (kotlin.jvm.functions.Function3) ComposableSingletons.optionsComposable, composer, 805306368, 510);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
