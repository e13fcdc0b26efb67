package background;

import app.screenrecording.ui.FloatingButtonManager;

import sdk.InvocationRequestListener;

/**
 * Kind 1 follows a tap on the floating button: it asks to open the SDK, without a screenshot.
 */
public final class ClickTask implements Runnable {
    public final Object owner;
    public final int kind;

    public ClickTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        InvocationRequestListener listener = ((FloatingButtonManager) owner).presenter;
        if (listener != null) {
            listener.onInvocationRequested(null);
        }
    }
}
