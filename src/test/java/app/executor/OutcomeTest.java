/*
 * Checks that an Outcome built from a value gives that value back from getOrThrow, and that one
 * built from an exception rethrows that very exception instance.
 */
package app.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.IOException;

import org.junit.Test;

public class OutcomeTest {
    @Test
    public void valueIsGivenBackAndFailureRethrown() throws Throwable {
        TaskItem value = new Outcome((Object) "done");
        assertEquals("done", value.getOrThrow());

        IOException cause = new IOException("lost");
        try {
            new Outcome(cause).getOrThrow();
            // fail is reached only if getOrThrow returns instead of throwing.
            fail();
        } catch (IOException thrown) {
            assertSame(cause, thrown);
        }
    }
}
