/*
 * Checks that an EventBus keeps delivering to each subscriber even when another subscriber throws,
 * and that disposing a subscription stops later events. It also checks that notifyError reaches
 * only ErrorSubscriber instances. A last test checks that FeatureRequestManager, used as a cache,
 * returns the first value created for a key.
 */
package app.tasks2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import app.featurerequest.FeatureRequestManager;
import bus.EventBus;
import events.ErrorSubscriber;
import events.Subscription;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ControllerBaseTest {
    @Test
    public void busDeliversToEverySubscriberDespiteFailures() {
        EventBus bus = new EventBus(10);
        List<Object> seen = new ArrayList<>();
        // This subscriber throws on every event; the one registered after it must still receive
        // "foreground".
        bus.registerSubscriber(event -> {
            throw new IllegalStateException("bad subscriber");
        });
        Subscription subscription = bus.registerSubscriber(seen::add);
        bus.postEvent("foreground");
        // After dispose, "background" is not delivered, so seen ends with a single element.
        subscription.dispose();
        bus.postEvent("background");
        assertEquals(List.of("foreground"), seen);
    }

    @Test
    public void onlyErrorSubscribersHearOfErrors() {
        List<Throwable> errors = new ArrayList<>();
        EventBus bus = new EventBus(10);
        bus.registerSubscriber(event -> { });
        bus.registerSubscriber(new ErrorSubscriber() {
            @Override
            public void onEvent(Object event) {
            }

            @Override
            public void onError(Throwable throwable) {
                errors.add(throwable);
            }
        });
        // notifyError is reached through bus.target cast back to EventBus; the plain lambda
        // subscriber has no onError, so only the ErrorSubscriber records the failure.
        RuntimeException failure = new RuntimeException("sync failed");
        ((EventBus) bus.target).notifyError(failure);
        assertEquals(List.of(failure), errors);
    }

    @Test
    public void mapRoleKeepsTheFirstValueCreatedForAKey() {
        FeatureRequestManager cache = new FeatureRequestManager(3);
        // Two equal but distinct String keys; assertSame on the second lookup shows the first
        // value is returned, not the new key.
        String first = new String("user");
        assertSame(first, cache.getOrCreate(first));
        assertSame(first, cache.getOrCreate(new String("user")));
    }
}
