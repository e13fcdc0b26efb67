/*
 * Builds six shared ComposableLambdaImpl wrappers once, when the class loads, each pairing a fixed
 * key with a body object, so every use site reuses the same instance.
 */
package app.ordering.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons {
    public static final ComposableLambdaImpl decrementComposable;
    public static final ComposableLambdaImpl incrementComposable;
    public static final ComposableLambdaImpl minusComposable;
    public static final ComposableLambdaImpl optionsComposable;
    public static final ComposableLambdaImpl plusComposable;
    public static final ComposableLambdaImpl removeComposable;

    static {
        OkButtonContent content = OkButtonContent.INSTANCE;
        optionsComposable = new ComposableLambdaImpl(-1195593464, false, content);
        // Going by the code rather than the names, decrementComposable wraps kind 0,
        // incrementComposable kind 1, minusComposable kind 2, plusComposable kind 3 and
        // removeComposable kind 4.
        ButtonActionLambda inc = ButtonActionLambda.incrementAction;
        decrementComposable = new ComposableLambdaImpl(-507017183, false, inc);
        ButtonActionLambda dec = ButtonActionLambda.decrementAction;
        incrementComposable = new ComposableLambdaImpl(1215808200, false, dec);
        ButtonActionLambda add = ButtonActionLambda.addAction;
        minusComposable = new ComposableLambdaImpl(1150828785, false, add);
        ButtonActionLambda sub = ButtonActionLambda.subtractAction;
        plusComposable = new ComposableLambdaImpl(-233296255, false, sub);
        ButtonActionLambda remove = ButtonActionLambda.removeAction;
        removeComposable = new ComposableLambdaImpl(-473863176, false, remove);
    }
}
