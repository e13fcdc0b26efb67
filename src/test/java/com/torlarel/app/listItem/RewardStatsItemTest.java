/*
 * Checks that RewardStatsItem builds one child view per entry of a header's sub_header list,
 * parsed by Gson from server-style JSON. A tap on a child hands that same entry object to the
 * listener. Binding null removes the children again.
 */
package com.torlarel.app.listItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.paytronix.parkers.R;
import com.torlarel.app.model.HeaderBaseData;
import com.torlarel.app.model.SubHeaderData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RewardStatsItemTest {
    @Test
    public void theStatsRowShowsTheHeadersItemsAndHandsATappedOneOn() {
        // The first entry has a route and no subtitle, and the second has only a subtitle, so the
        // test covers both a hidden and a filled subject line.
        HeaderBaseData header = new Gson().fromJson("{\"sub_header\":["
                + "{\"title\":\"120 points\",\"route\":\"loyalty/activity\",\"route_type\":\"screen\"},"
                + "{\"title\":\"Gold\",\"subtitle\":\"level\"}]}", HeaderBaseData.class);
        RewardStatsItem row = new RewardStatsItem(RuntimeEnvironment.getApplication(), null);
        List<Object> tapped = new ArrayList<>();

        // The listener is the list's add method, so every entry handed on by a tap is kept in
        // order for the checks below.
        row.bind(header.getSubHeader(), tapped::add);
        assertEquals(2, row.getChildCount());
        View first = row.getChildAt(0);
        assertEquals("120 points", ((TextView) first.findViewById(R.id.heading)).getText().toString());
        // The first entry has no subtitle, so its subject view should be GONE rather than left
        // blank.
        assertEquals(View.GONE, first.findViewById(R.id.subject).getVisibility());
        assertEquals("level", ((TextView) row.getChildAt(1).findViewById(R.id.subject)).getText().toString());

        first.performClick();
        assertEquals(1, tapped.size());
        SubHeaderData item = (SubHeaderData) tapped.get(0);
        // assertSame proves that the row hands on the parsed entry itself, not a copy, so its
        // route is still there.
        assertSame(header.getSubHeader().get(0), item);
        assertEquals("loyalty/activity", item.getRoute());

        // Rebinding with null must drop the two children left by the first bind.
        row.bind(null, tapped::add);
        assertEquals(0, row.getChildCount());
    }
}
