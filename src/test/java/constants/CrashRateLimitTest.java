/*
 * Checks the crash RateLimitationSettings. A limit answered for a request holds crash uploads
 * until the request's start plus the given seconds. That end is written to the app's shared
 * preferences, and the limit lapses once that moment has passed.
 */
package constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import app.core3.ActivityProvider;

import com.instabug.library.networkv2.limitation.RateLimitationSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashRateLimitTest {
    @Test
    public void aRateLimitAnswerHoldsTheCrashUploadsForItsPeriod() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityProvider.register(app);
        RateLimitationSettings limit = Constants.INSTANCE.getCrashConfig().getValue();
        assertFalse(limit.isRateLimited());

        long startedAt = System.currentTimeMillis();
        limit.setLastRequestStartedAt(startedAt);
        // 60 seconds from startedAt: the stored end is startedAt + 60,000 ms.
        limit.setLimitedUntil(60);
        assertTrue(limit.isRateLimited());
        assertEquals(startedAt + 60_000L, app.getSharedPreferences("instabug_crash_minimal", Context.MODE_PRIVATE)
                .getLong("crashes_limited_until", 0L));

        // A request 120 s ago limited for 60 s ended 60 s ago, so nothing is held.
        limit.setLastRequestStartedAt(startedAt - 120_000L);
        limit.setLimitedUntil(60);
        assertFalse(limit.isRateLimited());
    }
}
