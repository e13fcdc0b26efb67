/*
 * Checks that a compact discount row shows an offer's headline, description and clip box, and that
 * a tap is written back into the offer. The row is inflated from item_discount_compact and reached
 * through LocationOffBinding's compactItem. bind sets the texts and the box from the offer's
 * settings, and bindSelection records a tap. The helper builds a fresh offer for each case, so a
 * tap recorded on one offer cannot change the state that a later case starts from.
 */
package com.torlarel.app.listItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.binding.LocationOffBinding;
import com.paytronix.parkers.R;
import com.torlarel.app.model.DiscountData;
import com.torlarel.app.model.DiscountsFeedResponse;
import com.torlarel.app.model.Element;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiscountCompactItemTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * clipped becomes settings.interactive_set and locked becomes settings.interactive_disabled;
     * the id "7", the null arguments and the empty Element fill the feed item, since the test
     * checks only the discount's own fields.
     */
    private static DiscountsFeedResponse.FeedItem offer(boolean clipped, boolean locked) {
        DiscountData discount = new DiscountData();
        discount.headline = "Two for one";
        discount.description = "Any coffee";
        discount.settings.interactive_set = clipped;
        discount.settings.interactive_disabled = locked;
        return new DiscountsFeedResponse.FeedItem("7", null, null, new Element(null), discount, null);
    }

    @Test
    public void compactRowShowsTheOfferAndItsClip() {
        // The parent is passed only for layout parameters and attachToRoot is false, so the
        // returned view is the layout's root itself; the next check relies on that root being the
        // binding's compactItem.
        View row = LayoutInflater.from(context).inflate(R.layout.item_discount_compact, new FrameLayout(context), false);
        LocationOffBinding binding = LocationOffBinding.bind(row);
        assertSame(row, binding.compactItem);
        DiscountCompactItem item = (DiscountCompactItem) binding.compactItem;

        // The box starts hidden and the loader shown, so the later checks prove that bind resets
        // both rather than finding their defaults.
        item.getCheckBox().setVisibility(View.INVISIBLE);
        item.getLoadingView().setVisibility(View.VISIBLE);
        // A clipped, unlocked offer with the last argument true should come out checked, enabled
        // and visible, with the loader gone.
        item.bind(offer(true, false), null, true);
        assertEquals("Two for one", ((TextView) row.findViewById(R.id.compact_headline)).getText().toString());
        assertEquals("Any coffee", ((TextView) row.findViewById(R.id.compact_description)).getText().toString());
        assertTrue(item.getCheckBox().isChecked());
        assertTrue(item.getCheckBox().isEnabled());
        assertEquals(View.VISIBLE, item.getCheckBox().getVisibility());
        assertEquals(View.GONE, item.getLoadingView().getVisibility());

        // A tap that unclips it: the offer records it and the box shows it.
        DiscountsFeedResponse.FeedItem clipped = offer(true, false);
        // Tapping to false on a clipped, unlocked offer must clear interactive_set on the offer
        // itself, not only the box.
        item.bindSelection(clipped, false);
        assertFalse(clipped.getDiscountData().settings.interactive_set);
        assertFalse(item.getCheckBox().isChecked());

        // A locked, unclipped offer on a screen that clips by its own button: no box to tap.
        item.bind(offer(false, true), null, false);
        assertFalse(item.getCheckBox().isChecked());
        assertFalse(item.getCheckBox().isEnabled());
        assertEquals(View.GONE, item.getCheckBox().getVisibility());

        // A locked offer keeps its state whatever the tap.
        DiscountsFeedResponse.FeedItem locked = offer(false, true);
        // A tap of true on a locked offer must leave the box unchecked.
        item.bindSelection(locked, true);
        assertFalse(item.getCheckBox().isChecked());
    }
}
