package sync;

import org.json.JSONObject;

/**
 * The sessions' sync settings as the server last sent them.
 */
public final class SyncConfigurations {
    public final JSONObject values;

    public SyncConfigurations(JSONObject values) {
        this.values = values;
    }
}
