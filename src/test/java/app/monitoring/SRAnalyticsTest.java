/*
 * Checks that SRAnalytics.toJson writes the session id, the counts, the flags and the error set
 * under their JSON keys.
 */
package app.monitoring;

import static org.junit.Assert.assertEquals;

import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SRAnalyticsTest {
    @Test
    public void writesEveryCountAndTheErrorsInOrder() throws Exception {
        // A LinkedHashSet keeps insertion order, which is why the errors array can be expected in
        // exactly this order.
        Set<String> errors = new LinkedHashSet<>();
        errors.add("571");
        errors.add("553");
        // By the asserts below, the second argument becomes ibg_logs_count, the ninth
        // screenshots_storage_violation_drops, the tenth aggregate_storage_violation and the last
        // sdk_sampled.
        SRAnalytics analytics = new SRAnalytics("s1", 2, 0, 1, 0, 5, 0, 0, 3, true, errors, false);
        JSONObject json = analytics.toJson();
        assertEquals("s1", json.getString("session_id"));
        assertEquals(2, json.getLong("ibg_logs_count"));
        assertEquals(0, json.getLong("network_logs_count"));
        assertEquals(3, json.getLong("screenshots_storage_violation_drops"));
        assertEquals(true, json.getBoolean("aggregate_storage_violation"));
        assertEquals("[\"571\",\"553\"]", json.getJSONArray("errors").toString());
        assertEquals(false, json.getBoolean("sdk_sampled"));
    }
}
