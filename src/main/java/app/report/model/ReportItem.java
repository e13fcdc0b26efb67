package app.report.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contract for one report entry: a JSON payload plus a log type string.
 */
public interface ReportItem {
    /**
     * Converts this item into its JSON representation.
     *
     * @return the JSON object payload for this item.
     * @throws JSONException when the item cannot be serialized.
     */
    JSONObject toJson() throws JSONException;

    /**
     * Returns the log type of this item.
     *
     * @return the report item type.
     */
    String getLogType();
}
