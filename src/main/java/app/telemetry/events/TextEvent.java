/*
 * Plain text event whose JSON is just the shared timestamp and the string as v.
 */
package app.telemetry.events;

import org.json.JSONException;
import org.json.JSONObject;

public final class TextEvent extends TimedEvent {

    public final String value;

    public TextEvent(String value) {
        this.value = value;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        return buildJson(value);
    }
}
