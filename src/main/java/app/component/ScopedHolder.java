package app.component;

import app.injection.ScopeBinding;
import app.injection.Resettable;
import app.provider.DoubleCheckProvider;
import app.provider.Provider;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Holder with a back-reference to {@link AppGraph}; its {@link HandlerFactory}
 * is wrapped so that it yields a single instance.
 */
public final class ScopedHolder implements ScopeBinding, Resettable, GeneratedComponent {
    public final ScopedHolder self = this;

    public final AppGraph graph;
    public final Provider factoryProvider;

    public ScopedHolder(AppGraph g) {
        this.graph = g;
        // Wrapping gives one ListenerRegistry per ScopedHolder, shared by every get() on it;
        // another ScopedHolder gets its own.
        this.factoryProvider = DoubleCheckProvider.wrap(new HandlerFactory());
    }
}
