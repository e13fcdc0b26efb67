/*
 * Sorts small lists with an OrderingComparator of a given kind and checks the order each kind
 * produces. The kinds cover ints, byte arrays, pairs, sizes, constraint states by their
 * "sortIndex" property, and lists of layout nodes. Node lists rank by their best node first.
 */
package app.background;

import static org.junit.Assert.assertEquals;

import android.util.Size;

import app.constraints.ConstraintState;
import app.layout.LayoutNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderingComparatorTest {
    /**
     * Sorts a copy, so the argument order stays as written and the expected list is compared with
     * the result.
     */
    private static <T> List<T> sorted(int kind, T... items) {
        List<T> list = new ArrayList<>(Arrays.asList(items));
        Collections.sort(list, new OrderingComparator(kind));
        return list;
    }

    private static LayoutNode node(boolean preferred, int primary, int secondary) {
        return new LayoutNode() {
            public boolean isPreferred() { return preferred; }
            public boolean isSupported() { return true; }
            public int getPrimaryValue() { return primary; }
            public int getSecondaryValue() { return secondary; }
        };
    }

    private static ConstraintState constraint(Map<String, Object> props) {
        // Two nested lambdas: the state yields an object that in turn yields the given property
        // map.
        return () -> () -> props;
    }

    @Test
    public void plainValuesSortByTheirKindsRule() {
        assertEquals(Arrays.asList(-1, 1, 3), sorted(13, 3, -1, 1));
        byte[] longer = {1, 2, 3}, low = {(byte) 0x80, 0}, high = {1, 0};
        // The byte 0x80 is -128 as a signed byte, so it sorts before 1; high and longer share a
        // first byte 1, and then 0 comes before 2.
        assertEquals(Arrays.asList(low, high, longer), sorted(11, longer, high, low));
        Pair<Integer, Integer> wide = new Pair<>(0, 4), narrow = new Pair<>(2, 5);
        assertEquals(Arrays.asList(narrow, wide), sorted(24, wide, narrow));
        assertEquals(Arrays.asList(new Size(2, 2), new Size(3, 3)), sorted(25, new Size(3, 3), new Size(2, 2)));
        ConstraintState none = constraint(Collections.emptyMap()), neg = constraint(Collections.singletonMap("sortIndex", -2)),
                pos = constraint(Collections.singletonMap("sortIndex", 1.5f));
        // A missing sortIndex lands between -2 and 1.5, and an Integer and a Float value compare
        // with each other numerically.
        assertEquals(Arrays.asList(neg, none, pos), sorted(23, pos, none, neg));
    }

    @Test
    public void nodeListsRankByBestNodeThenSizeThenValues() {
        LayoutNode plain = node(false, 9, 9), preferred = node(true, 1, 1), big = node(true, 5, 0), small = node(true, 4, 7);
        // A list holding a preferred node beats one that has none, whatever its size.
        List<LayoutNode> weak = Arrays.asList(plain, plain), strong = Collections.singletonList(preferred);
        // The sort is ascending, so the stronger list ends up last.
        assertEquals(Arrays.asList(weak, strong), sorted(16, strong, weak));
        // Same best node and size: the higher values win; a node that is not preferred ranks values the other way round.
        assertEquals(Arrays.asList(small, big), sorted(19, big, small));
        // Compare returns 1 here, the opposite of the preferred pair's order above, so the
        // not-preferred (4,7) node sorts after (5,0).
        assertEquals(1, new OrderingComparator(19).compare(node(false, 4, 7), node(false, 5, 0)));
    }
}
