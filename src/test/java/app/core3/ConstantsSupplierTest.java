/*
 * Checks that the bit-depth flag map holds 3 for sizes 1 and 4 and 1 for every other listed size.
 * The map is read both from the supplier's function and from the lazy holder.
 */
package app.core3;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ConstantsSupplierTest {
    @Test
    public void bitDepthFlagsMapEachFormatSize() {
        Map<Integer, Integer> expected = new HashMap<>();
        expected.put(1, 3);
        expected.put(4, 3);
        for (int size : new int[] {6, 8, 16, 32, 64}) expected.put(size, 1);
        assertEquals(expected, ConstantsSupplier.bitDepthFlags.invoke());
        // Both sources must give an equal map.
        assertEquals(expected, LazyHolder.secondaryLazy.getValue());
    }
}
