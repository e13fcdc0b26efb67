/*
 * Checks how an order item's sections, parsed from JSON with Gson, form a tree in which a section
 * sits under the section whose option it depends on. It also checks how defaults are applied and
 * how choosing and dropping an option toggles the dependent section's visibility. Selection and
 * visibility state live on the shared Section objects, so one sequence of calls runs from parse to
 * tree, then defaults, then select and deselect, and each change is followed by an explicit
 * updateVisibility pass from the root.
 */
package app.ordering.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import app.location.LocationManager;
import app.network.NetworkDataSource;

import com.google.gson.Gson;
import com.torlarel.app.ordering.models.Option;
import com.torlarel.app.ordering.models.OrderItemData;
import com.torlarel.app.ordering.models.Section;
import com.torlarel.app.ordering.models.TreeNode;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderViewModelTest {
    /**
     * Three sections: a required "size" configuration whose option "m" is the default, a "milk"
     * configuration shown only when option "s" is chosen, and an "extras" options section whose
     * "shot" defaults to 2.
     */
    private static final String ITEM = "{\"sections\":["
            + "{\"id\":\"size\",\"type\":\"configuration\",\"configuration\":{\"required\":true,\"options\":["
            + "{\"id\":\"s\"},{\"id\":\"m\",\"default\":1}]}},"
            + "{\"id\":\"milk\",\"type\":\"configuration\",\"configuration\":{\"visibility_dependent_on_id\":\"s\","
            + "\"options\":[{\"id\":\"oat\"}]}},"
            + "{\"id\":\"extras\",\"type\":\"options\",\"options\":{\"options\":[{\"id\":\"shot\",\"default\":2}]}}]}";

    @Test
    public void sectionsFormATreeWithDefaultsAndDependentVisibility() {
        OrderViewModel viewModel = new OrderViewModel(new NetworkDataSource(),
                new LocationManager(RuntimeEnvironment.getApplication()));
        ArrayList<Section> sections = new ArrayList<>(new Gson().fromJson(ITEM, OrderItemData.class).getSections());
        Section size = sections.get(0);
        Section milk = sections.get(1);

        // Built from size, the tree takes milk as its first child because milk's visibility names
        // size's option "s"; milk starts hidden since "s" is not selected.
        TreeNode root = OrderViewModel.Companion.buildSectionTree(size, sections);
        assertEquals(milk, root.getChildren().get(0).getSection());
        assertFalse(milk.isVisible());
        viewModel.initDefaultSelections(root);
        // Extras does not hang under size, so its defaults are applied through a tree of its own;
        // "shot" then appears first in the option selections under "extras" with a current
        // selection of 2.
        viewModel.initDefaultSelections(OrderViewModel.Companion.buildSectionTree(sections.get(2), sections));
        assertEquals(Arrays.asList("m"), size.getSelectedIds());
        Option shot = viewModel.getOptionSelections().get("extras").get(0);
        assertEquals(Integer.valueOf(2), shot.getCurrentSelection());

        Option small = size.getConfiguration().getOptions().get(0);
        viewModel.selectOption(size, small);
        // Visibility is recomputed from the root after the change; with "s" chosen milk shows, and
        // the "size" entry of the config selections holds two entries.
        OrderViewModel.Companion.updateVisibility(root, null);
        assertTrue(milk.isVisible());
        assertEquals(2, viewModel.getConfigSelections().get("size").size());

        // Dropping "s" hides milk again and leaves the default "m" as the only selected id.
        viewModel.deselectOption(size, small);
        OrderViewModel.Companion.updateVisibility(root, null);
        assertFalse(milk.isVisible());
        assertEquals(Arrays.asList("m"), size.getSelectedIds());
    }
}
