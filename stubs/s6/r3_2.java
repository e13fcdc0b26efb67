// Stands in for the SDK's feature-flag mapper under its obfuscated name (s6.r3_2): a flag as an
// experiment, its key followed by " -> " and its value when it has one.
package s6;

import org.json.JSONObject;

public final class r3_2 {
    public static String a(JSONObject flag) {
        String value = flag.optString("value");
        return value.isEmpty() ? flag.optString("key") : flag.optString("key") + " -> " + value;
    }
}
