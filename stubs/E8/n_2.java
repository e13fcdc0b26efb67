// Stands in for Gson's JsonObject under its obfuscated name (E8.n_2): a JSON object, sent as a
// request body as the object itself; p gives a member.
package E8;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.internal.Streams;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

@JsonAdapter(n_2.Adapter.class)
public final class n_2 {
    public final JsonObject tree;

    public n_2(JsonObject tree) {
        this.tree = tree;
    }

    /** The member named key, or null when the object has none. */
    public k_2 p(String key) {
        JsonElement element = tree.get(key);
        return element == null ? null : new k_2(element);
    }

    static final class Adapter extends TypeAdapter<n_2> {
        @Override
        public void write(JsonWriter out, n_2 value) throws IOException {
            Streams.write(value.tree, out);
        }

        @Override
        public n_2 read(JsonReader in) throws IOException {
            return new n_2(Streams.parse(in).getAsJsonObject());
        }
    }
}
