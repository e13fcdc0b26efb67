/*
 * Plants a tree into the static Analytics listener list that records each call as text. It then
 * checks that SubtitleDecoderFactory's trace and error broadcasts reach the tree with their
 * arguments, and that its debug broadcast adds nothing.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;

import app.logging.Analytics;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;

/** Each log broadcast (a redeem page's trace, say) reaches every planted tree once, with its arguments. */
public class LogBroadcastTest {
    private final List<String> heard = new ArrayList<>();
    private final Analytics.Tree tree = new Analytics.Tree() {
        @Override
        public void broadcastTrace(Object... args) {
            heard.add("trace " + Arrays.toString(args));
        }

        @Override
        public void broadcastError(Object... args) {
            heard.add("error " + Arrays.toString(args));
        }
    };

    @After
    public void uproot() {
        // The listener list is static and shared, so the tree is removed after each test and later
        // tests don't hear it.
        Analytics.listeners.remove(tree);
    }

    @Test
    public void aBroadcastReachesThePlantedTreeOnce() {
        Analytics.listeners.add(tree);
        SubtitleDecoderFactory.broadcastTrace("page", 2);
        SubtitleDecoderFactory.Companion.broadcastError("failed");
        SubtitleDecoderFactory.Companion.broadcastDebug("unheard");
        // Only trace and error appear, each once, so the debug call left no entry.
        assertEquals(List.of("trace [page, 2]", "error [failed]"), heard);
    }
}
