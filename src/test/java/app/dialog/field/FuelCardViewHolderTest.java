/*
 * Binds a fuel rewards feed item, parsed from JSON with Gson, to an inflated item_fuel_card row
 * through FuelCardViewHolder. It then reads the texts and visibilities the binding set. The holder
 * takes the row wrapped in a LocationOffBinding together with its top border view.
 */
package app.dialog.field;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.binding.LocationOffBinding;
import com.google.gson.Gson;
import com.paytronix.parkers.R;
import com.torlarel.app.listItem.FuelRewardItem;
import com.torlarel.app.model.DiscountsFeedResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FuelCardViewHolderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aFuelRewardsRowShowsItsSavingsAndLatestActivity() {
        // The amounts 12.5 and 50 show as currency with two decimals, "$12.50" and "of $50.00".
        // The discount strings pass through unchanged.
        DiscountsFeedResponse.FeedItem item = new Gson().fromJson("{\"id\":\"4\",\"type\":\"fuel_rewards\",\"element\":{},"
                + "\"fuel_rewards\":{\"title\":\"Fuel rewards\",\"current_amount\":12.5,\"max_amount\":50,"
                + "\"discount\":\"10c/gal\",\"recent_label\":\"Last fill-up\",\"recent_discount\":\"5c/gal\"}}",
                DiscountsFeedResponse.FeedItem.class);
        // Inflated with a parent for layout params but not attached, since attachToRoot is false.
        View row = LayoutInflater.from(context).inflate(R.layout.item_fuel_card, new FrameLayout(context), false);
        FuelCardViewHolder holder = new FuelCardViewHolder(
                new LocationOffBinding(row, row.findViewById(R.id.view_top_border), 2));

        holder.bind(item);
        assertEquals("Fuel rewards", text(row, R.id.textView5));
        assertEquals("$12.50", text(row, R.id.current_amount));
        assertEquals("of $50.00", text(row, R.id.max_amount));
        assertEquals("10c/gal", text(row, R.id.discount));
        assertEquals("5c/gal", text(row, R.id.discount_recent));
        // The row's root is cast to FuelRewardItem, so the layout's root view must be of that
        // type.
        assertEquals(View.VISIBLE, ((FuelRewardItem) row).getRecentCard().getVisibility());
        // Parts the card has no data for are hidden: the basket and its fine print.
        assertEquals(View.GONE, row.findViewById(R.id.basket_container).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.fine_print).getVisibility());
    }

    /**
     * Reads a TextView's text by id. It throws if the id is absent or the view is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
