// Stands in for Gson under an obfuscated name (E8.h_2): c and d read JSON as the given class or type.
package E8;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public final class h_2 {
    private final Gson gson = new Gson();

    public <T> T c(Class<T> type, String json) {
        return gson.fromJson(json, type);
    }

    public <T> T d(String json, TypeToken<T> type) {
        return gson.fromJson(json, type);
    }
}
