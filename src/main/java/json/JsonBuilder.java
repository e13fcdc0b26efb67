package json;

import org.json.JSONObject;

import app.util3.UserAttributeUtils;

/** The current user's attributes as JSON text. */
public final class JsonBuilder {
    private JsonBuilder() {
    }

    public static String build() {
        return new JSONObject(UserAttributeUtils.INSTANCE.getUserAttributes()).toString();
    }
}
