/*
 * Checks that GsonRequestBodyConverter writes a value through the given TypeAdapter into a request
 * body typed as UTF-8 JSON.
 */
package app.net;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.Collections;
import java.util.Map;

import okhttp3.RequestBody;
import okio.Buffer;

import org.junit.Test;

public class GsonRequestBodyConverterTest {
    @Test
    public void writesTheValueAsUtf8Json() throws Exception {
        Gson gson = new Gson();
        @SuppressWarnings("unchecked")
        TypeAdapter<Object> adapter = (TypeAdapter<Object>) (TypeAdapter<?>) gson.getAdapter(Map.class);
        Map<String, String> value = Collections.singletonMap("name", "café");
        RequestBody body = new GsonRequestBodyConverter(gson, adapter).convert(value);

        assertEquals("application/json; charset=UTF-8", body.contentType().toString());
        Buffer sink = new Buffer();
        body.writeTo(sink);
        assertEquals("{\"name\":\"café\"}", sink.readUtf8());
        // The JSON text has 15 characters, and é takes two bytes in UTF-8, so the body is 16 bytes
        // long.
        assertEquals(16, body.contentLength());
    }
}
