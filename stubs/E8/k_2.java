// Stands in for Gson's JsonElement under an obfuscated name (E8.k_2): a member of a JSON object,
// read as text (l) or as a boolean (a).
package E8;

import com.google.gson.JsonElement;

public final class k_2 {
    public final JsonElement element;

    public k_2(JsonElement element) {
        this.element = element;
    }

    public String l() {
        return element.getAsString();
    }

    public boolean a() {
        return element.getAsBoolean();
    }
}
