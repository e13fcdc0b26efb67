package app.component;

import app.api.ApiCallback;
import app.api.ApiListener;
import app.remote.ApiSource;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Holder with a back-reference to the {@link AppGraph} singleton.
 */
public final class ApiHolder implements ApiCallback, ApiListener, ApiSource, GeneratedComponent {
    /**
     * Final and set once; no null check is made.
     */
    public final AppGraph graph;

    public ApiHolder(AppGraph c) {
        this.graph = c;
    }
}
