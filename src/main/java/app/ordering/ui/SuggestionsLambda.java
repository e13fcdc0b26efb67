/*
 * Composable body that passes the held Suggestions to OrderSectionComposables.renderSuggestions;
 * the p1 argument is ignored, and both kinds make the same call.
 */
package app.ordering.ui;

import app.core5.OrderSectionComposables;

import com.torlarel.app.ordering.models.Suggestions;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SuggestionsLambda implements Function2 {
    public final Suggestions suggestions;

    public final int kind;

    public SuggestionsLambda(Suggestions suggestions, int p1, int kind) {
        this.kind = kind;
        this.suggestions = suggestions;
    }

    @Override
    public final Object invoke(Object firstArg, Object secondArg) {
        int kind = this.kind;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) firstArg;
        ((Integer) secondArg).intValue();
        // The second argument must be a non-null Integer, or the cast or the unboxing throws; its
        // value is not used.
        switch (kind) {
            case 0:
            {
                // updateChangedFlags(9) supplies the key, independent of the incoming flags.
                int key = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(9);
                OrderSectionComposables.renderSuggestions(suggestions, composer, key);
                return Unit.INSTANCE;
            }
            default:
            {
                int key = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(9);
                OrderSectionComposables.renderSuggestions(suggestions, composer, key);
                return Unit.INSTANCE;
            }
        }
    }
}
