/*
 * Unit-tests the pieces behind an item page's total and its add-to-basket action, using ui states
 * built from JSON with Gson instead of loaded from a backend. PriceCalculator adds selection
 * prices to a base and multiplies by quantity. BasketSubmitAction turns visible selections,
 * quantity, total and comment into RouteParams. OptionSelectionUpdater, wrapped in
 * ListMapperFunction, serves as a Map.compute remapper that adds or removes one option.
 */
package app.ordering.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.text.TextRange;
import androidx.compose.ui.text.input.TextFieldValue;

import com.google.gson.Gson;
import com.torlarel.app.ordering.models.Option;
import com.torlarel.app.ordering.models.OrderItemData;
import com.torlarel.app.ordering.models.RouteParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderItemTotalsTest {
    private static final Gson GSON = new Gson();

    private static Option option(String json) {
        return GSON.fromJson(json, Option.class);
    }

    private static OrderItemUiState state(Map<String, List<Option>> config, Map<String, List<Option>> options) {
        // Three sections: size as a configuration, extras as options, and a hidden configuration
        // with is_visible false that the basket action must leave out.
        OrderItemData data = GSON.fromJson("{\"sections\":[{\"id\":\"size\",\"type\":\"configuration\"},"
                + "{\"id\":\"extras\",\"type\":\"options\"},{\"id\":\"hidden\",\"type\":\"configuration\",\"is_visible\":false}]}",
                OrderItemData.class);
        // The two maps go in as the configuration and option selections; the remaining arguments
        // are fixed at false and null.
        return new OrderItemUiState(data, config, options, false, false, null, null);
    }

    private static TextFieldValue emptyText() {
        try {
            // The constructor that takes a DefaultConstructorMarker fills in defaulted Kotlin
            // parameters. Mask 6 (bits 1 and 2) leaves the selection and composition at their
            // defaults, giving an empty field.
            return TextFieldValue.class.getConstructor(String.class, long.class, TextRange.class, int.class,
                    DefaultConstructorMarker.class).newInstance("", 0L, null, 6, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void totalAddsConfigPricesAndOptionCountsTimesQuantity() {
        Map<String, List<Option>> config = new HashMap<>();
        config.put("size", Arrays.asList(option("{\"id\":\"l\",\"price\":1}")));
        Map<String, List<Option>> options = new HashMap<>();
        options.put("extras", Arrays.asList(option("{\"id\":\"e\",\"price\":0.5,\"current_selection\":2}")));
        MutableIntState quantity = SnapshotIntStateKt.mutableIntStateOf(3);

        // Base 5 plus size 1 plus extras 0.5 × 2 selected gives 7, and 7 × quantity 3 gives 21.
        assertEquals(21.0, new PriceCalculator(5, state(config, options), quantity).invoke(), 0.001);
        // With no selection maps only the base counts: 5 × 3 = 15.
        assertEquals(15.0, new PriceCalculator(5, state(null, null), quantity).invoke(), 0.001);
    }

    @Test
    public void addToBasketSendsVisibleSelectionsQuantityAndTotal() {
        Map<String, List<Option>> config = new HashMap<>();
        config.put("size", Arrays.asList(option("{\"id\":\"a\"}"), option("{\"id\":\"b\"}")));
        config.put("hidden", Arrays.asList(option("{\"id\":\"x\"}")));
        Map<String, List<Option>> options = new HashMap<>();
        options.put("extras", Arrays.asList(option("{\"id\":\"e\"}")));
        List<RouteParams> sent = new ArrayList<>();

        // The price supplier returns 12.5, the quantity is 2 and the comment text is empty; each
        // RouteParams the action builds is collected in sent.
        new BasketSubmitAction(state(config, options), sent::add, () -> 12.5,
                SnapshotIntStateKt.mutableIntStateOf(2),
                SnapshotStateKt.mutableStateOf(emptyText(),
                        SnapshotStateKt.structuralEqualityPolicy())).invoke();

        RouteParams params = sent.get(0);
        // Several configuration choices are joined by commas in list order.
        assertEquals("a,b", params.get("size"));
        assertEquals("e", params.get("extras"));
        assertEquals("2", params.get("quantity"));
        assertEquals("12.5", params.get("totalAmountKey"));
        // The invisible section's selection is dropped.
        assertFalse(params.containsKey("hidden"));
        // An empty comment adds no comments key.
        assertFalse(params.containsKey("comments"));
    }

    @Test
    public void selectionUpdaterAddsOrRemovesTheOptionInTheMap() {
        Option picked = option("{\"id\":\"p\"}");
        Option other = option("{\"id\":\"o\"}");
        Map<String, List<Option>> map = new HashMap<>();
        // With 0 and no existing list, the option becomes the only entry.
        map.compute("s", new ListMapperFunction(new OptionSelectionUpdater(picked, 0), 0));
        assertEquals(Arrays.asList(picked), map.get("s"));
        map.put("s", Arrays.asList(other, picked));
        // With 3 and a list that holds the option, the option is removed and the others are kept.
        map.compute("s", new ListMapperFunction(new OptionSelectionUpdater(picked, 3), 3));
        assertEquals(Arrays.asList(other), map.get("s"));
        map.remove("s");
        map.compute("s", new ListMapperFunction(new OptionSelectionUpdater(picked, 3), 3));
        // With 3 and no list, the key ends up with an empty list rather than being left out.
        assertEquals(Arrays.asList(), map.get("s"));
    }
}
