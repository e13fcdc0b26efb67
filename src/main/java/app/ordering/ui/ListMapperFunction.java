/*
 * Adapts a Kotlin Function2 to java.util.function.BiFunction, mapping a String and a List to a
 * List.
 */
package app.ordering.ui;

import java.util.List;
import java.util.function.BiFunction;

import kotlin.jvm.functions.Function2;

public final class ListMapperFunction implements BiFunction {
    public final Function2 function;

    public final int kind;

    public ListMapperFunction(Function2 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    /**
     * Every kind takes the same path, so the held function must be an OptionSelectionUpdater and
     * the arguments must be a String and a List; anything else throws ClassCastException.
     */
    @Override
    public final Object apply(Object firstArg, Object secondArg) {
        switch (kind) {
            case 0:
                return (List) ((OptionSelectionUpdater) function).invoke((String) firstArg, (List) secondArg);
            case 1:
                return (List) ((OptionSelectionUpdater) function).invoke((String) firstArg, (List) secondArg);
            case 2:
                return (List) ((OptionSelectionUpdater) function).invoke((String) firstArg, (List) secondArg);
            default:
                return (List) ((OptionSelectionUpdater) function).invoke((String) firstArg, (List) secondArg);
        }
    }
}
