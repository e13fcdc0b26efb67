/*
 * Checks two character matchers: CharIs matches a single character and prints it as a Unicode
 * escape, and NoneMatcher.NONE matches nothing. The last test also fixes that apply, when given a
 * non-Character object, throws ClassCastException.
 */
package common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CharMatcherTest {
    @Test
    public void isMatcherMatchesOnlyItsCharAndShowsItAsUnicodeEscape() {
        CharIs comma = new CharIs(',');
        assertTrue(comma.apply(','));
        assertFalse(comma.apply(';'));
        // A comma is printed as its four-hex-digit code, 002C, inside the is(...) form.
        assertEquals("CharMatcher.is('\\u002C')", comma.toString());
    }

    @Test
    public void noneMatchesNothing() {
        assertFalse(NoneMatcher.NONE.apply(' '));
        assertEquals("CharMatcher.none()", NoneMatcher.NONE.toString());
    }

    @Test(expected = ClassCastException.class)
    public void applyRejectsNonCharacters() {
        // A String passed to apply must throw ClassCastException rather than simply return false.
        NoneMatcher.NONE.apply("a");
    }
}
