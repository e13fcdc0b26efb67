/*
 * Checks how the FilterOptionClickListener variants record options of a three-option section. They
 * write into a map from filter id to option id to checked state. Each listener takes that map, the
 * section, a row index and a CheckBox, and the row index selects which option index it acts on.
 */
package app.carwash3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.torlarel.app.store.models.Filter;
import com.torlarel.app.store.models.Option;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FilterOptionClickListenerTest {
    private final Filter section = new Filter("amenities", "Amenities",
            Arrays.asList(new Option(10, "Diesel", false), new Option(11, "Car wash", true), new Option(12, "ATM", false)));

    @Test
    public void labelClicksToggleTheBoxAndBoxClicksOnlyRecordIt() {
        // The map starts empty, so the first click creates the "amenities" entry.
        Map<String, HashMap<Integer, Boolean>> fm = new HashMap<>();
        // left and right play a row's two cells.
        CheckBox left = new CheckBox(RuntimeEnvironment.getApplication());
        CheckBox right = new CheckBox(RuntimeEnvironment.getApplication());

        // Row 2 starts at option index 2; its left label toggles option 12.
        new FilterOptionClickListener.Checked(fm, section, 2, left).onClick(left);
        assertTrue(left.isChecked());
        // The label click ticks the box and stores its new state, true, under option 12.
        assertEquals(Boolean.TRUE, fm.get("amenities").get(12));

        // The right cell of row 0 records option index 1; a box click stores its state as is.
        right.setChecked(true);
        new FilterOptionClickListener.IconTwo(fm, section, 0, right).onClick(right);
        assertEquals(Boolean.TRUE, fm.get("amenities").get(11));
        new FilterOptionClickListener.Unchecked(fm, section, 0, right).onClick(right);
        assertEquals(Boolean.FALSE, fm.get("amenities").get(11));
        new FilterOptionClickListener.IconOne(fm, section, 0, left).onClick(left);
        // This click adds option 10, so "amenities" holds three options: 10, 11 and 12.
        assertEquals(3, fm.get("amenities").size());
    }
}
