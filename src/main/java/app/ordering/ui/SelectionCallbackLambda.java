/*
 * Click callback that sends one value from the held Selections to the held ActionHandler: kind 0
 * sends getHeaderLink(), and any other kind sends getAction().
 */
package app.ordering.ui;

import com.torlarel.app.ordering.models.Selections;

import app.carwash2.ActionHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectionCallbackLambda implements Function0 {
    public final ActionHandler callback;
    public final Selections selections;

    public final int kind;

    public SelectionCallbackLambda(ActionHandler callback, Selections selections, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.selections = selections;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
            {
                // The getter is called on each invoke, not at construction.
                callback.invoke(selections.getHeaderLink());
                return Unit.INSTANCE;
            }
            default:
            {
                callback.invoke(selections.getAction());
                return Unit.INSTANCE;
            }
        }
    }
}
