package app.core3;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.core4.AppStateEvent;
import app.core4.AppStateMonitor;

import java.lang.ref.WeakReference;

/**
 * Holds the application context and the activity in front, for code that has neither at hand;
 * {@link #register} is called once where the app starts, and tells the app's state monitor each
 * time an activity comes to the front. An instance carries SDK preferences.
 */
public final class ActivityProvider {
    private static volatile Context appContext;
    private static volatile WeakReference<Activity> current = new WeakReference<>(null);

    /** The SDK preferences this instance hands to settings that persist in them. */
    public final SharedPreferences sharedPreferences;

    /** The bug reporting requests that the diagnostics' sync sends through (DispatchTask kind 9). */
    public final app.bugreport.BugReportingRequests requests = new app.bugreport.BugReportingRequests();

    public ActivityProvider(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public static void register(Application application) {
        appContext = application.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                current = new WeakReference<>(activity);
                AppStateMonitor.INSTANCE.publish(new AppStateEvent(System.currentTimeMillis()));
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (current.get() == activity) current = new WeakReference<>(null);
            }
        });
    }

    public static Context getContext() {
        return appContext;
    }

    public static Context getApplicationContext() {
        return appContext;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context currentContext() {
        return appContext;
    }

    public static Context getCurrentContext() {
        return appContext;
    }

    public static boolean isAvailable() {
        return appContext != null;
    }

    public static boolean hasContext() {
        return appContext != null;
    }

    public static boolean isInitialized() {
        return appContext != null;
    }

    /** Whether the SDK is built and running. */
    public static boolean isEnabled() {
        return core.InstabugState.isEnabled();
    }

    /** The resumed activity, or null once it is destroyed. */
    public static Activity getCurrentActivity() {
        return current.get();
    }

    public static Activity getCurrent() {
        return current.get();
    }
}
