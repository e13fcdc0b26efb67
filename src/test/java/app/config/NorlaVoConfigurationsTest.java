/*
 * Checks that parsing a features JSON response turns replay on and takes the given log limit and
 * screenshot quality. It also checks that a key absent from the response gets a default instead of
 * keeping the constructor's value: the aggregate limit becomes 50, not 1.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NorlaVoConfigurationsTest {
    @Test
    public void featuresResponseSetsReplayAndMissingKeysTakeDefaults() throws Exception {
        NorlaVoConfigurations config = new NorlaVoConfigurations(1f, 1f, 1f, 1, 1);
        // Before any parse the listener flag is false, so the later true can only come from the
        // response.
        assertFalse(config.getListeners());

        config.parseConfig(new JSONObject("{\"session_replay_enabled\": true, \"session_replay_user_steps\": false,"
                + " \"session_replay_max_logs\": 20, \"session_replay_screenshots_compression\": 0.5}"));

        assertTrue(config.isEnabled());
        assertEquals(20, config.getCoolDownLogLimit());
        // No aggregate key was sent, so 50 here comes from the parse's default and not from the
        // constructor's 1f.
        assertEquals(50f, config.getAggregateLimit(), 0f);
        assertEquals(0.5f, config.getQuality(), 0f);
        // Replay with screenshots but without user steps wants screenshots captured, not steps.
        assertTrue(config.getListeners());
        assertFalse(config.getActive());
    }
}
