// Stands in for Firebase components' optional provider (package-private in the library): a provider
// that is set once, its waiting handler taken and told under the holder's lock, as TaskRunnable's
// last kind sets it.
package providers;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public class ProviderHolder implements Provider<Object>, Deferred<Object> {
    /** The provider a holder has until one is set. */
    public static final Provider<Object> emptyProvider = () -> null;

    public Deferred.DeferredHandler<Object> handler;
    public volatile Provider<Object> currentProvider;

    public ProviderHolder(Deferred.DeferredHandler<Object> handler, Provider<Object> currentProvider) {
        this.handler = handler;
        this.currentProvider = currentProvider;
    }

    @Override
    public Object get() {
        return currentProvider.get();
    }

    /** Runs [callback] now when a provider is set, else chains it after the waiting handler. */
    @Override
    public void whenAvailable(Deferred.DeferredHandler<Object> callback) {
        Provider<Object> provider = currentProvider;
        if (provider != emptyProvider) {
            callback.handle(provider);
            return;
        }
        synchronized (this) {
            provider = currentProvider;
            if (provider == emptyProvider) {
                Deferred.DeferredHandler<Object> previous = handler;
                handler = p -> {
                    if (previous != null) previous.handle(p);
                    callback.handle(p);
                };
                return;
            }
        }
        callback.handle(provider);
    }
}
