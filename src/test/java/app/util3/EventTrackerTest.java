/*
 * Checks EventTracker against the shared analytics client from a_2.a(). logEvent drops a blank
 * event type and writes null properties as an empty object. registerUser sends an $identify event
 * on the client's logging thread and sets the client's userId, which later events carry. Each test
 * clears events first because the client is shared.
 */
package app.util3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import X4.a_2;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {
    private final a_2 client = a_2.a();

    @Test
    public void logsEventsAndDropsBlankTypes() throws Exception {
        client.events.clear();
        EventTracker.logEvent("Page View", Collections.singletonMap("page", "feed"));
        // A whitespace-only type is dropped, so the three calls leave two events.
        EventTracker.logEvent2(" ", Collections.singletonMap("page", "feed"));
        EventTracker.logEvent("Login", null);
        assertEquals(2, client.events.size());
        JSONObject first = client.events.get(0);
        assertEquals("Page View", first.getString("event_type"));
        assertEquals("feed", first.getJSONObject("event_properties").getString("page"));
        // null properties still produce an event_properties object, with no keys.
        assertEquals(0, client.events.get(1).getJSONObject("event_properties").length());
    }

    @Test
    public void registeringAUserIdentifiesItAndSetsItsId() throws Exception {
        client.events.clear();
        EventTracker.registerUser("u1", 2, null, "android");
        CountDownLatch done = new CountDownLatch(1);
        // Waits for a task handed to the client's i before reading the identify sent from its
        // logging thread.
        client.i(done::countDown);
        assertEquals(true, done.await(5, TimeUnit.SECONDS));

        JSONObject identify = client.events.get(0);
        assertEquals("$identify", identify.getString("event_type"));
        JSONObject set = identify.getJSONObject("user_properties").getJSONObject("$set");
        assertEquals("u1", set.getString("user_id"));
        assertEquals(2, set.getInt("platform_id"));
        // With the third registerUser argument null, $set carries no device_uid.
        assertFalse(set.has("device_uid"));
        assertEquals("u1", client.userId);
        EventTracker.logEvent("Login", null);
        // Events logged after registration carry the registered user id.
        assertEquals("u1", client.events.get(1).getString("user_id"));
    }
}
