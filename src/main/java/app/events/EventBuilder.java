package app.events;

import org.json.JSONException;
import org.json.JSONObject;

import app.report.model.ReportItem;
import events.EventData;

/**
 * One user step (a lifecycle change or an action on screen), kept for repro steps and session
 * replay.
 */
public final class EventBuilder implements ReportItem {
    public long timestamp;
    public String eventType;
    public String message;
    /** The category of the screen the step happened on, when known. */
    public String category;
    public EventData data;

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    @Override
    public String getLogType() {
        return "USER_STEP";
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("timestamp", timestamp);
        jsonObject.put("log_type", "USER_STEP");
        jsonObject.put("event", eventType);
        jsonObject.put("message", message);
        return jsonObject;
    }
}
