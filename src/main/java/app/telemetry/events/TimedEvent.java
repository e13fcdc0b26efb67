/*
 * Serializable base for telemetry events: holds a timestamp and builds the common JSON of t and v
 * that each subclass's toJson extends.
 */
package app.telemetry.events;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TimedEvent implements Serializable {
    public double timestamp;

    public final JSONObject buildJson(Object val) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("t", timestamp);
        json.put("v", val);
        return json;
    }

    public abstract JSONObject toJson() throws JSONException;
}
