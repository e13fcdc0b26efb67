package actions;

import session.SessionStore;

/** Kind 1: as the APM starts, the running session gets its counters' row (SessionStore.refresh). */
public final class StoreAction {
    private final Object target;
    private final int kind;

    public StoreAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public Object invoke() {
        ((SessionStore) target).refresh();
        return null;
    }
}
