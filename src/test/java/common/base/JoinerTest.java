/*
 * Checks Joiner and SkipNullJoiner on lists. Elements of any type go in by their string form, with
 * the separator only between them. An empty list gives an empty string, and nulls either throw or
 * drop out along with their separators.
 */
package common.base;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class JoinerTest {
    @Test
    public void joinsWithTheSeparatorBetweenElementsOnly() {
        Joiner joiner = new Joiner(", ");
        assertEquals("a, 1, b", joiner.join(Arrays.asList("a", 1, new StringBuilder("b"))));
        assertEquals("", joiner.join(Collections.emptyList()));
    }

    @Test(expected = NullPointerException.class)
    public void plainJoinerRejectsNullElements() {
        new Joiner(",").join(Arrays.asList("a", null));
    }

    @Test
    public void skipNullJoinerDropsNullsAndTheirSeparators() {
        Joiner comma = new Joiner(",");
        assertEquals("a,b", new SkipNullJoiner(comma, comma).join(Arrays.asList(null, "a", null, "b", null)));
    }
}
