/*
 * Checks that OptionSelectListener keeps a single-select element to one chosen option. Clicking a
 * second option deselects the first and records the new option's key as "true" in the shared
 * selections map.
 */
package app.discounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torlarel.app.model.Element;
import com.torlarel.app.model.Options;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A single-select row of toggles, as the feed's option dialog binds it. */
@RunWith(RobolectricTestRunner.class)
public class OptionSelectListenerTest {
    @Test
    public void aSecondToggleTurnsTheFirstOff() {
        // selectedPosition is static, so it is reset here to stop a value left by an earlier test
        // from steering the result.
        FeedItemAdapter.selectedPosition = -1;
        Options first = new Options("a", "Small", null, null, false), second = new Options("b", "Large", null, null, false);
        Element element = new Element(null, null, List.of(first, second), false, "toggle");
        FeedItemAdapter adapter = new FeedItemAdapter(element, null);
        HashMap<String, String> selections = new HashMap<>();
        // The listener is clicked with a null view, so its effect comes only from its constructor
        // arguments; positions 0 and 1 match the options' places in the list.
        new OptionSelectListener(element, first, adapter, 0, selections).onClick(null);
        new OptionSelectListener(element, second, adapter, 1, selections).onClick(null);
        assertFalse(first.getSelected());
        assertTrue(second.getSelected());
        assertEquals("true", selections.get("b"));
    }
}
