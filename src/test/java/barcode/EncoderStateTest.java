/*
 * Checks how EncoderState picks its symbol for a codeword count and how its position marks the end
 * of the message.
 */
package barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EncoderStateTest {
    @Test
    public void symbolGrowsWithTheCodewordsAndNeverShrinks() {
        EncoderState state = new EncoderState("ABCD");
        assertNull(state.symbolInfo);

        state.updateSymbolInfo(3);
        assertEquals(3, state.symbolInfo.getDataCapacity());
        state.updateSymbolInfo(2);
        assertEquals(3, state.symbolInfo.getDataCapacity());
        // Six codewords exceed the current capacity of 3, so a larger symbol is chosen; the
        // earlier request for 2 fitted and kept the old one.
        state.updateSymbolInfo(6);
        assertEquals(8, state.symbolInfo.getDataCapacity());

        assertTrue(state.hasMoreCharacters());
        state.position = 4;
        assertFalse(state.hasMoreCharacters());
    }
}
