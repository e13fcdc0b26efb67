package app.bugreport2;

/**
 * A listener handed to a list or a request: target is the screen or task it answers to, kind what
 * it does there.
 */
public final class Dispatcher {
    private final Object target;
    public final int kind;

    public Dispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public Object getTarget() {
        return target;
    }
}
