/*
 * String event with an optional name, serialized to JSON and parsed back from an array of the same
 * layout.
 */
package app.telemetry.events;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LabelEvent extends TimedEvent {
    public String name;
    public String value;

    /**
     * Each element must carry t and a string v, or JSONException is thrown; name is read only when
     * present and otherwise stays null.
     */
    public static ConcurrentLinkedQueue fromJsonArray(JSONArray tabEvents) throws JSONException {
        ConcurrentLinkedQueue events = new ConcurrentLinkedQueue();
        int jsonLength = tabEvents.length();
        int i = 0;
        while (i < jsonLength) {
            JSONObject json = tabEvents.getJSONObject(i);
            LabelEvent event = new LabelEvent();
            event.timestamp = json.getDouble("t");
            event.value = json.getString("v");
            if (json.has("name")) {
                event.name = json.getString("name");
            }
            events.add(event);
            ++i;
        }
        return events;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject json = buildJson(value);
        String name = this.name;
        // The name key is written only when set, matching the optional read in fromJsonArray.
        if (name != null) {
            json.put("name", name);
        }
        return json;
    }
}
