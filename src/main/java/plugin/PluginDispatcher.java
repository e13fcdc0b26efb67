package plugin;

import android.content.Context;
import android.content.SharedPreferences;

import app.core3.ActivityProvider;
import prefs.PreferencesStore;

/**
 * Two parts that a plugin hands its tasks: for the surveys (getInstance), their preferences ("instabug_survey")
 * as a store (primary) and their editor (secondary); for the APM sessions, the dispatcher their failures are
 * reported to (primary).
 */
public final class PluginDispatcher {
    private static PluginDispatcher instance;

    public Object primary;
    public Object secondary;

    public PluginDispatcher(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    /** Null while there is no application context. */
    public static synchronized PluginDispatcher getInstance() {
        if (instance == null) {
            Context context = ActivityProvider.getApplicationContext();
            if (context == null) {
                return null;
            }
            SharedPreferences preferences = context.getSharedPreferences("instabug_survey", Context.MODE_PRIVATE);
            PreferencesStore store = new PreferencesStore(0, false);
            store.setPreferences(preferences);
            store.setEditor(preferences.edit());
            instance = new PluginDispatcher(store, store.getEditor());
        }
        return instance;
    }
}
