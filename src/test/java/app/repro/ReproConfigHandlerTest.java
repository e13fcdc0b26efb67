/*
 * Checks that the handler reads the crashes.rsa flag from a JSON configuration into the provider's
 * screenshot availability, and passes modes to the consumer it was given. The provider is shared,
 * so each call's effect is checked in order on the same instance.
 */
package app.repro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core3.ActivityProvider;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReproConfigHandlerTest {

    @Test
    public void rsaSetsScreenshotsAndModesAreForwarded() {
        ActivityProvider.register(RuntimeEnvironment.getApplication());
        ReproConfigProvider provider = new ReproConfigProvider();
        AtomicReference<Map<String, String>> forwarded = new AtomicReference<>();
        // Modes are forwarded to forwarded::set, so the last forwarded map can be read back.
        ReproConfigHandler handler = new ReproConfigHandler(provider, forwarded::set);

        // handleConfiguration with rsa false turns screenshots off.
        handler.handleConfiguration("{\"crashes\":{\"rsa\":false}}");
        assertFalse(provider.isReproScreenshotsAvailable());
        // No "rsa" key, malformed JSON or null: the flag stays.
        handler.parseConfigurations("{\"crashes\":{}}");
        handler.parseConfigurations("{oops");
        handler.parseConfigurations(null);
        assertFalse(provider.isReproScreenshotsAvailable());
        // Only an explicit rsa true turns them back on.
        handler.parseConfigurations("{\"crashes\":{\"rsa\":true}}");
        assertTrue(provider.isReproScreenshotsAvailable());

        Map<String, String> modes = Collections.singletonMap("repro", "1");
        // setModes passes the same map to the consumer.
        handler.setModes(modes);
        assertEquals(modes, forwarded.get());
    }
}
