/*
 * Checks that getInstance2 returns one shared FeatureRequestManager. postEvent delivers each event
 * to every subscriber, a subscriber that throws does not stop delivery to the others, and an
 * observer gets no events after it is disposed.
 */
package app.featurerequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import observers.EventObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeatureRequestManagerTest {
    @Test
    public void postsEventsToItsSubscribersUntilTheyDispose() {
        FeatureRequestManager manager = FeatureRequestManager.getInstance2();
        assertSame(manager, FeatureRequestManager.getInstance2());
        List<Object> seen = new ArrayList<>();
        // This subscriber is registered ahead of the recording one, and the expected list shows
        // its exception doesn't keep "vote" from reaching the recording one.
        manager.subscribe(event -> {
            throw new IllegalStateException("bad subscriber");
        });
        EventObserver observer = manager.subscribe(seen::add);

        manager.postEvent("vote");
        observer.dispose();
        manager.postEvent("comment");

        assertEquals(List.of("vote"), seen);
    }
}
