/*
 * Registers a LifecycleCallbackObserver on a hand-made lifecycle owner, drives the owner's events,
 * and disposes the observer part-way through. Events before disposal reach the callback together
 * with the owner as their source. Events after disposal are not heard.
 */
package player;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.junit.Test;

public class ObserverDisposerTest {
    static class Owner implements LifecycleOwner {
        /**
         * createUnsafe skips the main-thread checks, so the registry can be driven from a plain
         * JUnit thread without a Robolectric runner.
         */
        final LifecycleRegistry registry = LifecycleRegistry.createUnsafe(this);

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Test
    public void anEffectHearsTheOwnersEventsUntilItLeaves() {
        Owner owner = new Owner();
        List<Lifecycle.Event> heard = new ArrayList<>();
        // Each event is checked to come from this owner before it is recorded.
        Function2<LifecycleOwner, Lifecycle.Event, Unit> onEvent = (source, event) -> {
            assertEquals(owner, source);
            heard.add(event);
            return Unit.INSTANCE;
        };
        LifecycleCallbackObserver observer = new LifecycleCallbackObserver(onEvent, 0);
        owner.registry.addObserver(observer);
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_START);

        // Disposing removes the observer from the owner, so the later ON_RESUME is not delivered.
        new ObserverDisposer(0, owner, observer).dispose();
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);

        // Only the two events sent before disposal are expected, in the order they were sent.
        assertEquals(Arrays.asList(Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_START), heard);
    }
}
