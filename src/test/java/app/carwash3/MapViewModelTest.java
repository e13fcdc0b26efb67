/*
 * Checks how MapViewModel turns the click map into applied filters. Only options stored as true
 * reach the applied options. A blank store number becomes null, while "42" is kept. The checked
 * states keep the false entries. clearFilters empties the map, the applied filters and the checked
 * states. The listeners write straight into the view model's own filter map.
 */
package app.carwash3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.torlarel.app.store.models.AppliedFiltersData;
import com.torlarel.app.store.models.Filter;
import com.torlarel.app.store.models.Option;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapViewModelTest {
    private final Filter section = new Filter("amenities", "Amenities",
            Arrays.asList(new Option(11, "Car wash", true), new Option(12, "ATM", false)));

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void appliedFiltersKeepOnlyTickedOptionsAndClearingDropsThem() {
        MapViewModel viewModel = new MapViewModel();
        CheckBox wash = new CheckBox(RuntimeEnvironment.getApplication());
        CheckBox atm = new CheckBox(RuntimeEnvironment.getApplication());
        Map fm = viewModel.getFilterIdMap();
        // Ticking both options and then unticking ATM leaves ATM stored as false.
        new FilterOptionClickListener.Checked(fm, section, 0, wash).onClick(wash);
        new FilterOptionClickListener.Checked(fm, section, 1, atm).onClick(atm);
        new FilterOptionClickListener.Checked(fm, section, 1, atm).onClick(atm);

        // A whitespace-only store number counts as none, as the null store_number below shows.
        viewModel.applyFilters("  ", viewModel.getFilterIdMap());
        AppliedFiltersData applied = viewModel.getAppliedFilters().getValue();
        // ATM's false entry is left out, so only option 11 remains under amenities.
        assertEquals(Collections.singletonMap("amenities", Collections.singletonList(11)), applied.getFilter().getOptions());
        assertNull(applied.getFilter().getLocation().getStore_number());
        // The checked states still hold ATM as false, unlike the applied options.
        assertEquals(Boolean.FALSE, viewModel.getCheckedStates().getValue().get("amenities").get(12));

        // Applying again with "42" replaces the applied filters with ones that carry that store
        // number.
        viewModel.applyFilters("42", viewModel.getFilterIdMap());
        assertEquals("42", viewModel.getAppliedFilters().getValue().getFilter().getLocation().getStore_number());

        viewModel.clearFilters();
        assertTrue(viewModel.getFilterIdMap().isEmpty());
        assertNull(viewModel.getAppliedFilters().getValue());
        assertTrue(viewModel.getCheckedStates().getValue().isEmpty());
    }
}
