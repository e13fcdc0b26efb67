/*
 * Checks that CountEvent and LabelEvent survive a round trip through toJson and fromJsonArray.
 * Optional fields are omitted when unset and read back as 0 or null, and an object lacking its
 * value makes reading throw JSONException.
 */
package app.telemetry.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TelemetryEventsTest {
    @Test
    public void countEventsReadBackWhatTheyWrite() throws JSONException {
        CountEvent withTotal = new CountEvent(3, 10);
        // The timestamp is set directly and must read back exactly, hence the zero delta at the
        // check below.
        withTotal.timestamp = 1.5;
        CountEvent noTotal = new CountEvent(4, 0);
        JSONObject written = noTotal.toJson();
        // A total of 0 is left out of the JSON and reads back as 0, so zero and absent are not
        // told apart.
        assertFalse(written.has("total"));

        JSONArray array = new JSONArray().put(withTotal.toJson()).put(written);
        Iterator<?> read = CountEvent.fromJsonArray(array).iterator();
        CountEvent first = (CountEvent) read.next();
        assertEquals(3, first.value);
        assertEquals(10, first.total);
        assertEquals(1.5, first.timestamp, 0);
        assertEquals(0, ((CountEvent) read.next()).total);
    }

    @Test
    public void labelNameIsOptional() throws JSONException {
        LabelEvent labelled = new LabelEvent();
        labelled.value = "tab";
        labelled.name = "home";
        // name is never set, so this event's JSON has no name and reads back as null.
        LabelEvent plain = new LabelEvent();
        plain.value = "x";
        JSONArray array = new JSONArray().put(labelled.toJson()).put(plain.toJson());
        Iterator<?> read = LabelEvent.fromJsonArray(array).iterator();
        assertEquals("home", ((LabelEvent) read.next()).name);
        assertNull(((LabelEvent) read.next()).name);
    }

    @Test(expected = JSONException.class)
    public void valueIsRequired() throws JSONException {
        // The object carries only "t" and no value, so fromJsonArray throws.
        CountEvent.fromJsonArray(new JSONArray().put(new JSONObject().put("t", 1.0)));
    }
}
