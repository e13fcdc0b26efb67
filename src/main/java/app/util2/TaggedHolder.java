package app.util2;

import android.content.SharedPreferences;

/**
 * The SDK's "instabug" preferences (primary) and an editor on them (secondary), as CorePreferences
 * opens them; getInstance returns null until an application context is known.
 */
public final class TaggedHolder {
    public final Object primary;
    public final Object secondary;

    private TaggedHolder(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    public static TaggedHolder getInstance() {
        CorePreferences preferences = CorePreferences.getInstance();
        return preferences == null ? null : new TaggedHolder(preferences.preferences, preferences.editor);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences preferences = (SharedPreferences) primary;
        return preferences == null ? defaultValue : preferences.getBoolean(key, defaultValue);
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = (SharedPreferences.Editor) secondary;
        if (editor != null) {
            editor.remove(key).apply();
        }
    }

    /** A feature's state is kept under its name, as CoreSettings.saveFeatureState writes it. */
    public void clearFeature(String feature) {
        remove(feature);
    }
}
