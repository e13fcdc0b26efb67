/*
 * Inflates the feed-row binding classes and checks that their fields point at the expected views
 * and that attaching to the parent follows the attach flag. All tests share one Material-themed
 * context, inflater and parent FrameLayout. JUnit builds a new test instance for each test, so the
 * parent starts with no children every time.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.paytronix.parkers.R;
import com.torlarel.app.store.models.Place;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedRowBindingsTest {
    /**
     * The layouts hold Material views, which need a MaterialComponents theme, so the bare
     * application context is wrapped with one.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
    private final LayoutInflater inflater = LayoutInflater.from(context);
    private final FrameLayout parent = new FrameLayout(context);

    @Test
    public void featureCardBindsItsIncludedBlocks() {
        FeatureBinding card = FeatureBinding.inflate(inflater, parent, false);
        // With attachToParent false the card is built against parent but not added to it.
        assertEquals(0, parent.getChildCount());
        // Included blocks sit inside their owners: the feed content's root under the card root,
        // and the link item's extra view under the link item's root.
        assertSame(card.root, card.feedContent.root.getParent());
        assertSame(card.linkItem.root, card.linkItem.extra.getParent());
        // With attachToParent true the card is added, so parent then has exactly one child.
        FeatureBinding.inflate(inflater, parent, true);
        assertEquals(1, parent.getChildCount());
    }

    @Test
    public void storeRowShowsItsPlace() {
        StoreItemBinding row = StoreItemBinding.inflate(inflater, parent, false);
        // A store with an "Open" Status and its fifth flag true; the row should show that text and
        // check its toggle.
        row.setPlace(new Place(3, new Place.Store(1.0, 2.0, null, false, true, new Place.Status("Open", "#2E7D32"), null, null)));
        assertEquals("Open", row.statusText.getText().toString());
        assertTrue(row.favToggle.isChecked());
        // Rebinding the same row with no Status and the flag false must empty the text and uncheck
        // the toggle, so setPlace resets both fields rather than only setting them.
        row.setPlace(new Place(4, new Place.Store(1.0, 2.0, null, false, false, null, null, null)));
        assertEquals("", row.statusText.getText().toString());
        assertFalse(row.favToggle.isChecked());
    }

    @Test
    public void buttonFieldHasRegularAndJumboLayouts() {
        FeedLayoutBinding button = FeedLayoutBinding.inflate(inflater, parent);
        // getButtonBackground hands back the same view object as the background field.
        assertSame(button.background, button.getButtonBackground());
        // Both layout variants live in one inflated tree: the jumbo label sits in jumboLayout and
        // the icon in regularLayout.
        assertSame(button.jumboLayout, button.jumboLabel.getParent());
        assertSame(button.regularLayout, button.icon.getParent());
    }

    @Test
    public void modalRowAndOptionRowHoldTheirViews() {
        LocationOffBinding rows = LocationOffBinding.inflate(inflater, parent);
        // For this layout the root and container fields refer to one view.
        assertSame(rows.root, rows.container);
        DefaultIconBinding option = DefaultIconBinding.inflateOption(inflater, parent);
        // getRadio and getRadioButton are two accessors for the same view.
        assertSame(option.getRadio(), option.getRadioButton());
        assertEquals(R.id.subject, option.getSubject().getId());
        // The toggle is a Material switch, which is why the themed context is needed.
        assertTrue(option.getToggle() instanceof com.google.android.material.switchmaterial.SwitchMaterial);
    }
}
