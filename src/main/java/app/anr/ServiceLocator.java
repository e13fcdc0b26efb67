package app.anr;

import kotlin.Lazy;
import kotlin.LazyKt;
import provider.factories.ProviderFactory;

public abstract class ServiceLocator {
    // Shared instances, created on first use.
    public static final Lazy cacheLazy = LazyKt.lazy(ListItemClickHandler.cacheInitializer);
    public static final Lazy repositoryLazy = LazyKt.lazy(ListItemClickHandler.repositoryInitializer);
    public static final Lazy settingsLazy = LazyKt.lazy(ListItemClickHandler.settingsInitializer);
    // The ANR part of the features response (CrashFeaturesResponseHandler's type 2).
    public static final Lazy configurationsHandler = LazyKt.lazy(ProviderFactory.crashHandlerFactory);

    /**
     * The cast throws ClassCastException if the repository initializer yields anything other than
     * an ActivityScreen.
     */
    public static ActivityScreen getRepository() {
        return (ActivityScreen) repositoryLazy.getValue();
    }
}
