package app.ordering.ui;

/**
 * Wraps the shared lambdas once, when the class is first used.
 */
public abstract class ComposableSingletons {
    public static final E0.c_2 decrementComposable;
    public static final E0.c_2 incrementComposable;
    public static final E0.c_2 minusComposable;
    public static final E0.c_2 optionsComposable;
    public static final E0.c_2 plusComposable;
    public static final E0.c_2 removeComposable;

    static {
        // optionsComposable is the content passed in by ContentLambda.
        OkButtonContent content = OkButtonContent.INSTANCE;
        optionsComposable = new E0.c_2(-1195593464, content, false);
        ButtonActionLambda inc = ButtonActionLambda.incrementAction;
        // The pairing follows the kinds, not the names. decrementComposable wraps kind 0,
        // incrementComposable kind 1, minusComposable kind 2, plusComposable kind 3 and
        // removeComposable kind 4.
        decrementComposable = new E0.c_2(-507017183, inc, false);
        ButtonActionLambda dec = ButtonActionLambda.decrementAction;
        incrementComposable = new E0.c_2(1215808200, dec, false);
        ButtonActionLambda add = ButtonActionLambda.addAction;
        minusComposable = new E0.c_2(1150828785, add, false);
        ButtonActionLambda sub = ButtonActionLambda.subtractAction;
        plusComposable = new E0.c_2(-233296255, sub, false);
        ButtonActionLambda remove = ButtonActionLambda.removeAction;
        removeComposable = new E0.c_2(-473863176, remove, false);
    }
}
