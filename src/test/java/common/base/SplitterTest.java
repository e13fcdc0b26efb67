/*
 * Checks Splitter built through the on helper, which wraps a separator and a trimmer in a U1_2
 * config. Empty pieces are kept, each piece is trimmed, and each call to iterator() walks the
 * input again. A limit folds the rest of the input into the last piece, and next past the end
 * throws.
 */
package common.base;

import static org.junit.Assert.assertEquals;

import app.callback.Dispatcher;

import com.google.android.gms.internal.measurement.U1_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;

public class SplitterTest {
    private static final NamedMatcher SPACE = new NamedMatcher("space") {
        @Override
        public boolean matches(char c) {
            return c == ' ';
        }
    };

    /**
     * Puts the trimmer in config.b and a Dispatcher holding a CharIs for the separator in
     * config.c, then hands the config and the input text to the Splitter.
     */
    private static Splitter on(char separator, NamedMatcher trimmer, String input) {
        U1_2 config = new U1_2("splitter");
        config.b = trimmer;
        config.c = new Dispatcher(0, new CharIs(separator), null);
        return new Splitter(config, input);
    }

    private static List<Object> pieces(Iterator<?> it) {
        List<Object> out = new ArrayList<>();
        it.forEachRemaining(out::add);
        return out;
    }

    @Test
    public void keepsEmptyPiecesIncludingTheLastAndTheOnlyOne() {
        assertEquals("[a, b, , c]", on(',', NoneMatcher.NONE, "a,b,,c").toString());
        assertEquals("[a, ]", on(',', NoneMatcher.NONE, "a,").toString());
        // An empty input yields one empty piece, not none.
        assertEquals(1, pieces(on(',', NoneMatcher.NONE, "").iterator()).size());
    }

    @Test
    public void trimsEachPieceAndCanBeIteratedAgain() {
        Splitter splitter = on(',', SPACE, " a , b ,   ");
        assertEquals("[a, b, ]", splitter.toString());
        assertEquals(pieces(splitter.iterator()), pieces(splitter.iterator()));
    }

    @Test
    public void lastPieceTakesTheRestWhenTheLimitRunsOut() {
        SplittingIterator it = (SplittingIterator) on(',', NoneMatcher.NONE, "a,b,c").iterator();
        // Set before the first next: with limit 2, "a,b,c" gives "a" and then "b,c", the rest left
        // unsplit.
        it.limit = 2;
        assertEquals("[a, b,c]", pieces(it).toString());
    }

    @Test(expected = NoSuchElementException.class)
    public void nextPastTheEndThrows() {
        Iterator<?> it = on(',', NoneMatcher.NONE, "a").iterator();
        it.next();
        it.next();
    }
}
