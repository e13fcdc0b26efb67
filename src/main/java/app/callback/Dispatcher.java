package app.callback;

/**
 * kind picks the role; target is what that role works on (for a splitter's strategy, the separator
 * matcher) and extra what it needs besides.
 */
public final class Dispatcher {
    public final int kind;
    public final Object target;
    public final Object extra;

    public Dispatcher(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }
}
