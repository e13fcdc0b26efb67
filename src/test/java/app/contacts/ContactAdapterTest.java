/*
 * Drives the contact adapter the way a RecyclerView would: create a row holder, bind a position,
 * then click the row. The tap handler given to the constructor appends reported contacts to a
 * list. The test can then see that binding alone reports nothing and that a click reports the
 * bound contact.
 */
package app.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactAdapterTest {
    @Test
    public void rowShowsTheContactAndATapReportsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ContactData> tapped = new ArrayList<>();
        // The method reference appends each reported contact to the list, in the order taps
        // arrive.
        ContactAdapter adapter = new ContactAdapter(tapped::add);
        ContactData amy = new ContactData(9L, "Amy Cole", Collections.singletonList("5551234567"), null, false);
        ContactData zoe = new ContactData(7L, "Zoe Park", Collections.singletonList("5559876543"), null, true);
        adapter.submitList(new ArrayList<>(Arrays.asList(amy, zoe)));

        ContactViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        // Position 1 is the second submitted contact, so both the shown name and the tapped item
        // must match it, not the first.
        adapter.onBindViewHolder(holder, 1);
        assertEquals("Zoe Park", ((TextView) holder.getBinding().getName()).getText().toString());
        assertTrue(tapped.isEmpty());

        holder.itemView.performClick();
        assertEquals(Collections.singletonList(zoe), tapped);
    }
}
