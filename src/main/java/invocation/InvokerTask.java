package invocation;

import app.screenrecording.ui.FloatingButtonManager;

/**
 * Kind 1 takes the floating button off the screen; it edits the view tree, so it runs on the UI
 * thread.
 */
public final class InvokerTask implements Runnable {
    public final Object owner;
    public final int kind;

    public InvokerTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((FloatingButtonManager) owner).removeFloatingButton();
    }
}
