/*
 * Numeric counter event that writes itself to JSON and rebuilds a queue of events from a JSON
 * array of the same shape.
 */
package app.telemetry.events;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CountEvent extends TimedEvent {
    public final long value;
    /**
     * Optional running total; zero or negative values are left out of the JSON.
     */
    public long total;

    public CountEvent(long value, long total) {
        this.value = value;
        this.total = total;
    }

    public CountEvent(long value) {
        this.value = value;
    }

    /**
     * Keeps array order. A missing v or t, or a non-object element, throws JSONException, and an
     * absent total leaves it at 0.
     */
    public static ConcurrentLinkedQueue fromJsonArray(JSONArray tabEvents) throws JSONException {
        ConcurrentLinkedQueue events = new ConcurrentLinkedQueue();
        int jsonLength = tabEvents.length();
        int i = 0;
        while (i < jsonLength) {
            JSONObject json = tabEvents.getJSONObject(i);
            CountEvent event = new CountEvent(json.getLong("v"));
            if (json.has("total")) {
                event.total = json.getLong("total");
            }
            event.timestamp = json.getDouble("t");
            events.add(event);
            ++i;
        }
        return events;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject json = buildJson(value);
        if (total > 0L) {
            json.put("total", total);
        }
        return json;
    }
}
