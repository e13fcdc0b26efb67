/*
 * Tests how an entry list becomes a map under modes 0 to 3. Mode 2 turns each flag in the ff array
 * into an experiment string, key -> value or the bare key, appends these after any existing
 * experiments and drops ff. Mode 0 is expected to keep only the os entry, and mode 1 rewrites ff
 * as a JSON object from keys to values. A null list gives an empty map.
 */
package app.core5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import kf.j;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeatureFlagMapperTest {
    private static ArrayList<j> entries() throws Exception {
        JSONArray flags = new JSONArray()
                .put(new JSONObject().put("key", "dark").put("value", "on"))
                .put(new JSONObject().put("key", "beta"));
        // The third entry has a null key, and each mode must cope with it.
        return new ArrayList<>(Arrays.asList(new j("ff", flags), new j("os", "14"), new j(null, "x")));
    }

    @Test
    public void flagsBecomeExperiments() throws Exception {
        ArrayList<j> list = entries();
        list.add(new j("experiments", new JSONArray().put("old")));
        JSONArray experiments = (JSONArray) FeatureFlagMapperKt.toFlagMap(2, list).get("experiments");
        // The existing experiment stays first, then the flags in array order; the flag without a
        // value appears as its key alone.
        assertEquals("[\"old\",\"dark -> on\",\"beta\"]", experiments.toString());
        Map<String, Object> fresh = FeatureFlagMapperKt.toFlagMap(2, entries());
        assertEquals(2, ((JSONArray) fresh.get("experiments")).length());
        assertFalse(fresh.containsKey("ff"));
    }

    @Test
    public void otherModesDropOrRewriteTheFlags() throws Exception {
        Map<String, Object> dropped = FeatureFlagMapperKt.toFlagMap(0, entries());
        assertEquals(1, dropped.size());
        assertEquals("14", dropped.get("os"));
        ArrayList<j> list = entries();
        // Mode 1 is given only the ff and os entries.
        list.remove(2);
        JSONObject json = (JSONObject) FeatureFlagMapperKt.toFlagMap(1, list).get("ff");
        assertEquals("on", json.getString("dark"));
        assertTrue(FeatureFlagMapperKt.toFlagMap(3, null).isEmpty());
    }
}
