/*
 * Inflates the fragment_comments layout, takes its RedeemHeaderView and fills it from a
 * DiscountData carrying only a headline and a description. The test then checks that both texts
 * show and that the banner stays hidden.
 */
package com.torlarel.app.customView;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.paytronix.parkers.R;
import com.torlarel.app.model.DiscountData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RedeemHeaderViewTest {
    @Test
    public void detailsHeaderShowsTheDiscount() {
        Context context = RuntimeEnvironment.getApplication();
        // The FrameLayout only supplies layout params; attachToRoot is false, so the screen is not
        // added to it.
        View screen = LayoutInflater.from(context).inflate(R.layout.fragment_comments, new FrameLayout(context), false);
        RedeemHeaderView header = screen.findViewById(R.id.rl_header);
        DiscountData discount = new DiscountData();
        discount.headline = "Free wash";
        discount.description = "With any fill-up";
        header.setUpView(discount);
        assertEquals("Free wash", header.getHeadline().getText().toString());
        assertEquals("With any fill-up", header.getDescription().getText().toString());
        // With no other DiscountData field set, the banner is expected to be GONE.
        assertEquals(View.GONE, header.getBanner().getVisibility());
    }
}
