/*
 * Holds the context, clock, settings, signals, scheduler, flags, preferences and store list in
 * public mutable fields, which nothing here sets or reads. The two static checks turn a null
 * result into a NullPointerException whose message tells a component method from a provider
 * method.
 */
package app.tasks2;

import android.content.Context;

import app.features.FeatureFlags;

import com.instabug.library.settings.SettingsManager;

import timing.TimeProvider;

/**
 * The services and components that a ServiceProvider hands out.
 */
public final class ServiceContainer {
    public Context context;
    public TimeProvider clock;
    public SettingsManager settings;
    public Signals signals;
    public Scheduler scheduler;
    public FeatureFlags eventFlags;
    public PreferenceStore preferences;
    public StoreListFragment storeList;

    public static void checkComponent(Object component) {
        if (component == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
    }

    public static void checkService(Object service) {
        if (service == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
    }
}
