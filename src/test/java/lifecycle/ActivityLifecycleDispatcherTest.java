/*
 * Checks that ActivityLifecycleDispatcher forwards each event once to each distinct registered
 * listener, treating a second addCallback of the same listener as a duplicate, and that
 * removeCallback stops delivery to that listener. The listeners are dynamic proxies that append
 * "name:method" to one shared list, so the test can compare the exact calls made.
 */
package lifecycle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import common.ActivityLifecycleState;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleDispatcherTest {
    private final List<String> calls = new ArrayList<>();

    /**
     * Object's methods are answered by identity, so two registrations of one proxy compare as
     * equal with the same hash. Every other interface call is logged and returns null, which suits
     * void listener methods.
     */
    private ActivityLifecycleListener recorder(String name) {
        return (ActivityLifecycleListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ActivityLifecycleListener.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "hashCode": return System.identityHashCode(proxy);
                        // Reference equality makes a proxy equal only to itself, so "a" and "b"
                        // stay distinct listeners.
                        case "equals": return proxy == args[0];
                        case "toString": return name;
                        default:
                            calls.add(name + ":" + method.getName());
                            return null;
                    }
                });
    }

    @Test
    public void forwardsEachEventOnceToEveryRegisteredListener() {
        // The activity is only built, with no lifecycle run; it serves as the argument the
        // dispatcher passes on.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        ActivityLifecycleDispatcher dispatcher = new ActivityLifecycleDispatcher();
        ActivityLifecycleListener first = recorder("a");
        ActivityLifecycleListener second = recorder("b");
        dispatcher.addCallback(first);
        dispatcher.addCallback(first);
        dispatcher.addCallback(second);

        dispatcher.onActivityResumed(activity, null, new ActivityLifecycleState(), 5L);
        // Sorting removes any dependence on the order listeners are called in. A single "a" entry
        // shows that the duplicate registration did not double the call.
        Collections.sort(calls);
        assertEquals(Arrays.asList("a:onActivityResumed", "b:onActivityResumed"), calls);

        calls.clear();
        dispatcher.removeCallback(first);
        dispatcher.onActivityDestroyed(activity);
        // After removal, the destroy event reaches only "b".
        assertEquals(Collections.singletonList("b:onActivityDestroyed"), calls);
    }
}
