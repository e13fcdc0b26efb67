/*
 * Tests four small UI helpers on a fully set-up activity. A dial listener starts a dial intent,
 * and a maps listener shows an alert when no activity can open the location. A dialog button
 * listener routes to confirm or cancel and dismisses the dialog. A feed divider decoration sets
 * item offsets per row. Each helper is driven directly through its callback, and the result is
 * read from Robolectric shadows or from the Rect passed in.
 */
package app.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.paytronix.parkers.R;
import com.torlarel.app.model.DiscountData;
import com.torlarel.app.model.DiscountsFeedResponse;
import com.torlarel.app.model.Element;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Core2HelpersTest {

    @Test
    public void dialListenerOpensTheDialerWithTheNumber() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new DialPhoneListener(activity, "5551234").onClick(null, 0);
        // The shadow records started intents instead of launching them, so the intent can be read
        // back here.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        // The number is expected as a tel: URI carrying it unchanged.
        assertEquals("tel:5551234", intent.getDataString());
    }

    @Test
    public void mapsFallsBackToAnyAppThenToAnAlert() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With activity checking on, starting an intent that no installed activity resolves
        // throws, so every map attempt fails and the alert is the expected fallback.
        shadowOf(activity.getApplication()).checkActivities(true);
        new OpenMapsListener(40.5, -3.25, activity).onClick(null, 0);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        // The alert's message sits in the platform's android.R.id.message view, so its text is
        // compared with the app's string.
        assertEquals(activity.getString(R.string.NoGmap_Alert_Content),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void buttonListenerConfirmsOrCancelsAndDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> heard = new ArrayList<>();
        ConfirmListener listener = new ConfirmListener() {
            @Override public void onConfirm() { heard.add("confirm"); }
            @Override public void onCancel() { heard.add("cancel"); }
        };
        Dialog dialog = new Dialog(activity);
        dialog.show();
        // The two constructors take the listener and dialog in opposite order; the first call is
        // expected to confirm and the second to cancel.
        new DialogButtonListener(listener, dialog, 0).onClick(null);
        new DialogButtonListener(dialog, listener, 7).onClick(null);
        assertEquals(Arrays.asList("confirm", "cancel"), heard);
        // Either button also dismisses the dialog, which was showing before the calls.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dividerOffsetsOnlyRowsWhoseComponentHasADivider() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // A three-row adapter of plain text views gives the list three children for the decoration
        // to inspect.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup p, int t) {
                TextView row = new TextView(activity);
                row.setText("row");
                return new RecyclerView.ViewHolder(row) { };
            }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder h, int i) { }
            @Override public int getItemCount() { return 3; }
        });
        // Measuring and laying out at 100 by 1000 makes the RecyclerView create its children;
        // without it getChildAt would return null.
        list.measure(0, 0);
        list.layout(0, 0, 100, 1000);
        // Two feed items: the first has discount data and a color string, the second has neither;
        // the decoration is built around a parent item holding both.
        Element element = new Element(Arrays.asList(
                new DiscountsFeedResponse.FeedItem("a", null, null, new Element(null), new DiscountData(), "#FF0000"),
                new DiscountsFeedResponse.FeedItem("b", null, null, new Element(null))));
        FeedDividerDecoration decoration = new FeedDividerDecoration(activity,
                new DiscountsFeedResponse.FeedItem("1", null, null, element));
        Rect offsets = new Rect(5, 5, 5, 5);
        decoration.getItemOffsets(offsets, list.getChildAt(0), list, new RecyclerView.State());
        // The first row's item gets a bottom offset of 1 with every other side zeroed, overwriting
        // the preset 5s.
        assertEquals(new Rect(0, 0, 0, 1), offsets);
        decoration.getItemOffsets(offsets, list.getChildAt(1), list, new RecyclerView.State());
        // The second row has no divider, so its offsets are cleared to an empty rect.
        assertTrue(offsets.isEmpty());
        offsets.set(5, 5, 5, 5);
        decoration.getItemOffsets(offsets, list.getChildAt(2), list, new RecyclerView.State());
        // The third row has no matching item in the two-item list, and its offsets are expected to
        // stay untouched.
        assertEquals(new Rect(5, 5, 5, 5), offsets);
    }
}
