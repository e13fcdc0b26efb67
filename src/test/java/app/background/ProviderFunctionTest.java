/*
 * Checks that ProviderFunction's two named selectors read different flags of a
 * ReproConfigProvider, and what a function built with kind 7 answers.
 */
package app.background;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ProviderFunctionTest {
    /**
     * The two flags differ, listeners true and active false, so each answer shows which flag was
     * read.
     */
    private final ReproConfigProvider provider = new ReproConfigProvider() {
        @Override
        public boolean getListeners() {
            return true;
        }

        @Override
        public boolean getActive() {
            return false;
        }
    };

    @Test
    public void screenshotJobsWatchListenersAndStepJobsWatchActive() {
        assertEquals(true, ProviderFunction.Companion.getSELECT_LISTENERS().invoke(provider));
        assertEquals(false, ProviderFunction.Companion.getSELECT_ACTIVE().invoke(provider));
        // Kind 7 answers false here, the same as getActive.
        assertEquals(false, new ProviderFunction(7).invoke(provider));
    }
}
