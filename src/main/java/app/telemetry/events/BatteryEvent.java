/*
 * Battery sample serialized as the shared timestamp and value JSON, with the level as the value
 * plus a plugged flag.
 */
package app.telemetry.events;

import org.json.JSONException;
import org.json.JSONObject;

public final class BatteryEvent extends TimedEvent {

    public final float level;
    public final boolean plugged;

    public BatteryEvent(float level, boolean plugged) {
        this.level = level;
        this.plugged = plugged;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject json = buildJson(level);
        json.put("plugged", plugged);
        return json;
    }
}
