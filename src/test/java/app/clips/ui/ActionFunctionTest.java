/*
 * Checks ActionFunction's decision on whether one more unit of an option can be added, weighing
 * the option's own limit against the section's total limit of 5. The helper builds one option in
 * one section, wraps the picked and total counts in Compose int states, and returns the function's
 * result.
 */
package app.clips.ui;

import static org.junit.Assert.assertEquals;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.SnapshotIntStateKt;

import com.torlarel.app.ordering.models.Option;
import com.torlarel.app.ordering.models.Options;

import java.util.Collections;

import org.junit.Test;

public class ActionFunctionTest {
    private static Object canAddMore(Integer maxLimit, int quantity, int total) {
        Option option = new Option("1", "Extra shot", "", null, 0.5, 0, 0, maxLimit, null);
        Options section = new Options("Extras", "", null, false, null, null, 0, 5, null, Collections.singletonList(option));
        MutableIntState picked = SnapshotIntStateKt.mutableIntStateOf(quantity);
        MutableIntState all = SnapshotIntStateKt.mutableIntStateOf(total);
        return new ActionFunction(option, section, picked, all, 1).invoke();
    }

    @Test
    public void anOptionCanBeAddedUntilItsOwnLimitOrTheSectionsLimit() {
        // 1 of 2 picked and 4 of 5 in the section leaves room under both limits.
        assertEquals(true, canAddMore(2, 1, 4));
        // 2 of 2 reaches the option's own limit even though the section still has room.
        assertEquals(false, canAddMore(2, 2, 2));
        // The section's total limit of 5 counts every option.
        assertEquals(false, canAddMore(2, 1, 5));
        // Without its own limit an option is bound by the section only.
        assertEquals(true, canAddMore(null, 9, 4));
    }
}
