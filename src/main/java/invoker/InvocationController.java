package invoker;

import invocation.InvocationManager;

/** Whether the SDK may be invoked (shake, floating button, screenshot); invocation follows it when it changes. */
public final class InvocationController {
    private static InvocationController instance;

    public volatile boolean enabled = true;

    public static synchronized InvocationController getInstance() {
        if (instance == null) {
            instance = new InvocationController();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        InvocationManager.update();
    }
}
