/*
 * Starts the app through SplashActivityTest.started with a device id and inspects the analytics
 * events the shared client sent afterwards. It expects an $identify event whose $set carries that
 * device_uid and the client's current userId, and a Page View whose properties include page_name.
 * Only events added after the size recorded before the start are looked at, and
 * SplashActivityTest.settle runs after each test.
 */
package app.util3;

import static com.torlarel.app.activity.SplashActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import X4.a_2;

import com.torlarel.app.activity.SplashActivityTest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's analytics events, as its start and home feed log them. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsFromStartTest {
    @After
    public void settle() throws Exception {
        SplashActivityTest.settle();
    }

    @Test
    public void theStartIdentifiesTheNewUserAndTheHomeFeedLogsAPageView() throws Exception {
        a_2 client = a_2.a();
        int before = client.events.size();
        started("3c0ffee5a11e0001");
        // The identify goes out on the client's logging thread.
        CountDownLatch logged = new CountDownLatch(1);
        // A countdown task is handed to the client's i; the test relies on it running after the
        // identify queued by the start, and waits up to five seconds.
        client.i(logged::countDown);
        assertTrue(logged.await(5, TimeUnit.SECONDS));
        List<JSONObject> sent;
        // The slice is copied while holding the list's lock, so the logging thread cannot change
        // the list during the copy.
        synchronized (client.events) {
            sent = new ArrayList<>(client.events.subList(before, client.events.size()));
        }
        JSONObject identify = null;
        JSONObject pageView = null;
        for (JSONObject event : sent) {
            // Matching device_uid picks out this start's identify from any other identify events
            // in the slice.
            if (event.getString("event_type").equals("$identify")
                    && "3c0ffee5a11e0001".equals(event.getJSONObject("user_properties").getJSONObject("$set").optString("device_uid"))) {
                identify = event;
            }
            // If several Page View events were sent, the last one in the slice is kept.
            if (event.getString("event_type").equals("Page View")) pageView = event;
        }
        assertNotNull(identify);
        // The user the status check made for this device is the client's user from now on.
        assertEquals(client.userId, identify.getJSONObject("user_properties").getJSONObject("$set").getString("user_id"));
        assertNotNull(pageView);
        assertTrue(pageView.getJSONObject("event_properties").has("page_name"));
    }
}
