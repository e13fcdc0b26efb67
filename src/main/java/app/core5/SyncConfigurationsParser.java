package app.core5;

import org.json.JSONException;
import org.json.JSONObject;

import sync.SyncConfigurations;

/**
 * Reads the stored sessions' sync settings; text that is not a JSON object reads as no settings.
 */
public final class SyncConfigurationsParser {
    private SyncConfigurationsParser() {
    }

    public static SyncConfigurations parse(String json) {
        try {
            return new SyncConfigurations(new JSONObject(json));
        } catch (JSONException e) {
            return new SyncConfigurations(new JSONObject());
        }
    }
}
