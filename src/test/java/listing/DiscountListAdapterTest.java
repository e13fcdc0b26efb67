/*
 * Checks the rows DiscountListAdapter shows as it loads cards. load hands each ListResultTask it
 * starts to the callback, which records it in started. Until results arrive, the first row is a
 * LoadingItem. Once onItemsLoaded delivers cards, each card gets one CardItem row whose subtitle
 * is "No. " followed by the card's number. An empty result shows an EmptyItem with its header
 * text. JUnit builds a new instance for each test, so started.get(0) is always the task of that
 * test's own load.
 */
package listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.paytronix.parkers.R;
import com.torlarel.app.listItem.CardItem;
import com.torlarel.app.listItem.EmptyItem;
import com.torlarel.app.listItem.LoadingItem;
import com.torlarel.app.model.Card;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.preferences.ListResultTask;

@RunWith(RobolectricTestRunner.class)
public class DiscountListAdapterTest {
    private final List<ListResultTask> started = new ArrayList<>();
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    /**
     * started::add catches each task the adapter starts, so the test can deliver results by hand
     * instead of running a real load.
     */
    private final DiscountListAdapter adapter = new DiscountListAdapter(activity, started::add);
    private final FrameLayout parent = new FrameLayout(activity);

    @Test
    public void theLoadedCardsEachShowTheirNumber() {
        adapter.load(true, null);
        // Before any results arrive, position 0 is a loading row.
        assertTrue(adapter.getView(0, null, parent) instanceof LoadingItem);

        started.get(0).onItemsLoaded(Arrays.asList(new Card(7L), new Card(12L)));
        // Two cards give exactly two rows, with no loading or empty row added.
        assertEquals(2, adapter.getCount());
        View row = adapter.getView(0, null, parent);
        assertTrue(row instanceof CardItem);
        assertEquals("No. 7", ((TextView) row.findViewById(R.id.card_subtitle)).getText().toString());
        // The first row is passed as convertView, and the subtitle must still show the second
        // card's number, 12, whether or not the adapter reuses the view.
        View second = adapter.getView(1, row, parent);
        assertEquals("No. 12", ((TextView) second.findViewById(R.id.card_subtitle)).getText().toString());
    }

    @Test
    public void anAccountWithoutCardsShowsTheEmptyRow() {
        adapter.load(false, null);
        // Delivering an empty list, rather than cards, is what turns the first row into the empty
        // row.
        started.get(0).onItemsLoaded(new ArrayList<>());
        View row = adapter.getView(0, null, parent);
        assertTrue(row instanceof EmptyItem);
        assertEquals("You do not have any cards yet!",
                ((TextView) row.findViewById(R.id.tv_empty_header)).getText().toString());
    }
}
