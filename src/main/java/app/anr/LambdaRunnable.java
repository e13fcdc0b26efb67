/*
 * Adapts a Kotlin Function0 to Runnable: run invokes the stored callback with no arguments and
 * drops its result, and every type value takes the same path.
 */
package app.anr;

import kotlin.jvm.functions.Function0;

public final class LambdaRunnable implements Runnable {
    public final int type;

    public final Object callback;
    public LambdaRunnable(final Function0 callback, final int type) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.type) {
            default: {
                ((Function0) this.callback).invoke();
                break;
            }
            case 0: {
                ((Function0) this.callback).invoke();
            }
        }
    }
}
