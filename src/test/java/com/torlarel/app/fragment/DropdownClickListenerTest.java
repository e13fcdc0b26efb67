/*
 * Inflates the age-gate dialog's layout into a bare Activity and gives the day, month and year
 * fields a two-item adapter. The three fields are wrapped in an AgeGateForm. The test then checks
 * that DropdownClickListener opens only the popup of the field its index selects.
 */
package com.torlarel.app.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.AgeGateForm;

import com.paytronix.parkers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DropdownClickListenerTest {
    @Test
    public void eachDateFieldOpensItsOwnDropdown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_age_gate, null);
        // Setting the layout as content attaches the fields to the activity's window, which their
        // popups need in order to show.
        activity.setContentView(view);
        AutoCompleteTextView day = view.findViewById(R.id.day), month = view.findViewById(R.id.month), year = view.findViewById(R.id.year);
        for (AutoCompleteTextView field : new AutoCompleteTextView[] {day, month, year}) {
            // Each field needs an adapter with items, or there is nothing for its dropdown to
            // show.
            field.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, new String[] {"1", "2"}));
        }
        // Only the layout root and the three date fields are supplied; the other constructor slots
        // are null.
        AgeGateForm form = new AgeGateForm((ConstraintLayout) view, null, null, day, null, null, null, null, month, null, year);

        // Index 1 opens the month field, and the day field's popup stays closed.
        new DropdownClickListener(form, 1).onClick(month);
        assertEquals(false, day.isPopupShowing());
        assertEquals(true, month.isPopupShowing());
        // Any other index opens the year.
        new DropdownClickListener(form, 7).onClick(year);
        // Index 7 is given as the example of an index that opens the year.
        assertEquals(true, year.isPopupShowing());
    }
}
