package factory;

import app.core4.DispatchHolder;

/** Makes the dispatch holders of the SDK's views. */
public final class DispatchHolderFactory {
    private DispatchHolderFactory() {
    }

    /**
     * The app-state subscription holder of a view shown over the activities (kind 1): the view, and once
     * started, its subscription.
     */
    public static DispatchHolder create(Object owner) {
        return new DispatchHolder(1, owner, null);
    }
}
