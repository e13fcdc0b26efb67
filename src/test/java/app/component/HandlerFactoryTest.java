/*
 * Checks that HandlerFactory builds a new RetainedLifecycleImpl on every get, that wrapping it in
 * DoubleCheckProvider keeps returning the first instance, and that this lifecycle calls its
 * cleared listener once when dispatchOnCleared is called.
 */
package app.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import app.provider.DoubleCheckProvider;
import app.provider.Provider;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HandlerFactoryTest {
    @Test
    public void eachGetIsANewLifecycleUnlessWrappedAsScopedHolderDoes() {
        HandlerFactory factory = new HandlerFactory();
        assertNotSame(factory.get(), factory.get());
        Provider scoped = DoubleCheckProvider.wrap(new HandlerFactory());
        RetainedLifecycleImpl lifecycle = (RetainedLifecycleImpl) scoped.get();
        assertSame(lifecycle, scoped.get());
        // A one-element array lets the lambda count calls, because captured locals must be
        // effectively final.
        int[] cleared = {0};
        lifecycle.addOnClearedListener(() -> cleared[0]++);
        lifecycle.dispatchOnCleared();
        assertEquals(1, cleared[0]);
    }
}
