package app.anr;

import kotlin.LazyKt;

import app.lazy.LazyValue;

public abstract class ServiceLocator {
    // Shared instances, created on first use.
    public static final LazyValue cacheLazy = LazyKt.a(ListItemClickHandler.cacheInitializer);
    public static final LazyValue repositoryLazy = LazyKt.a(ListItemClickHandler.repositoryInitializer);
    public static final LazyValue settingsLazy = LazyKt.a(ListItemClickHandler.settingsInitializer);

    /**
     * The cast throws ClassCastException if the repository initializer yields anything other than
     * an ActivityScreen.
     */
    public static ActivityScreen getRepository() {
        return (ActivityScreen) repositoryLazy.getValue();
    }
}
