package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import app.core3.ActivityProvider;
import app.di.factory.CoreRegistry;

/**
 * The SDK's "instabug" preferences and an editor on them, opened once an application context is
 * known; getInstance returns null before that.
 */
public final class CorePreferences {
    private static volatile CorePreferences instance;
    public final Object preferences;
    public final Object editor;

    private CorePreferences(SharedPreferences preferences) {
        this.preferences = preferences;
        this.editor = preferences == null ? null : preferences.edit();
    }

    public static CorePreferences getInstance() {
        if (instance == null) {
            Context context = ActivityProvider.getContext();
            if (context == null) {
                return null;
            }
            synchronized (CorePreferences.class) {
                if (instance == null) {
                    instance = new CorePreferences(CoreRegistry.getPreferences(context, "instabug"));
                }
            }
        }
        return instance;
    }

    public boolean isFeatureEnabled(String feature, boolean defaultEnabled) {
        SharedPreferences prefs = (SharedPreferences) this.preferences;
        return prefs == null ? defaultEnabled : prefs.getBoolean(feature, defaultEnabled);
    }

    public void remove(String key) {
        if (this.editor != null) {
            ((SharedPreferences.Editor) this.editor).remove(key).apply();
        }
    }

    /** Forgets a feature's stored flag, so that isFeatureEnabled falls back to its default. */
    public void clearFeature(String feature) {
        remove(feature);
    }
}
