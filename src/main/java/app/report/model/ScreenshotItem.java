/*
 * Report item for one screenshot: it keeps the bitmap with its metadata, names its file after the
 * identifier, and serializes the metadata to a JSON object tagged SCREENSHOT.
 */
package app.report.model;

import android.graphics.Bitmap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ScreenshotItem implements ReportItem {
    public final String screenshotIdentifier;
    public final String screenName;
    public final String screenLongName;
    public final boolean isFlagSecure;
    public final String orientation;
    public final long timestamp;
    /**
     * Stored but not written by toJson.
     */
    public final boolean enabled;
    /**
     * The only field that is not final, so the bitmap can be replaced after construction; it is
     * never part of the JSON.
     */
    public Bitmap screenshot;

    public ScreenshotItem(Bitmap screenshot, String screenshotIdentifier, String screenName, String screenLongName, boolean isFlagSecure, String orientation, long timestamp, boolean enabled) {
        this.screenshotIdentifier = screenshotIdentifier;
        this.screenName = screenName;
        this.screenLongName = screenLongName;
        this.isFlagSecure = isFlagSecure;
        this.orientation = orientation;
        this.timestamp = timestamp;
        this.enabled = enabled;
        this.screenshot = screenshot;
    }

    /** The name the screenshot is stored under in a session's screenshots folder. */
    public final String getFileName() {
        // For the identifier "a1b2" the name is "a1b2.png"; a null identifier gives "null.png".
        return screenshotIdentifier + ".png";
    }

    @Override
    public final String getLogType() {
        return "SCREENSHOT";
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("timestamp", timestamp);
        // The literal equals getLogType()'s value, so the payload carries its own type.
        jsonObject.put("log_type", "SCREENSHOT");
        // org.json's put removes the mapping for a null value, so a null identifier, name, long
        // name or orientation leaves that key out.
        jsonObject.put("screenshot_identifier", screenshotIdentifier);
        jsonObject.put("screen_name", screenName);
        jsonObject.put("screen_long_name", screenLongName);
        jsonObject.put("orientation", orientation);
        jsonObject.put("is_flag_secure", isFlagSecure);
        return jsonObject;
    }
}
