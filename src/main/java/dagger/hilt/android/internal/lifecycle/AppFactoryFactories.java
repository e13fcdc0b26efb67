package dagger.hilt.android.internal.lifecycle;

import java.util.Collections;

/**
 * What Hilt generates beside its view-model factories (in their package, as its constructor is the package's): the
 * fragment component's factory factory. The app's graph gives Hilt no view-model keys, so the factory hands every
 * view model to its delegate, the activity's injecting factory that builds the graph's view models.
 */
public final class AppFactoryFactories {
    private AppFactoryFactories() {
    }

    public static DefaultViewModelFactories.InternalFactoryFactory noKeys() {
        return new DefaultViewModelFactories.InternalFactoryFactory(Collections.emptyMap(), null);
    }
}
