/*
 * Checks that attaching a fragment to an activity fills its @Inject fields from the application's
 * AppGraph, leaves fields without @Inject untouched, and fails for an injected type the graph
 * cannot supply. The graph is taken from the application through ComponentSource, and its
 * providers are compared by identity with what the fragment received.
 */
package app.component;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.injection.ComponentSource;
import app.location.LocationManager;
import app.network.RtService;
import javax.inject.Inject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EntryPointInjectorTest {
    /**
     * Two fields the graph can supply, and one plain field that must stay null.
     */
    public static class Screen extends Fragment {
        @Inject
        public RtService rtService;
        @Inject
        public LocationManager locationManager;
        public LocationManager notInjected;
    }

    /**
     * Its String field has no binding in the graph, so attaching this fragment must fail.
     */
    public static class Unbound extends Fragment {
        @Inject
        public String name;
    }

    @Test
    public void attachedFragmentsGetTheGraphsInstances() {
        // Cast to AppGraph so its provider fields can be read directly.
        AppGraph graph = (AppGraph) ((ComponentSource) RuntimeEnvironment.getApplication()).generatedComponent();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Screen screen = new Screen();
        activity.getSupportFragmentManager().beginTransaction().add(screen, "screen").commitNow();
        // assertSame passes only if the provider returns the same instance it injected into the
        // fragment.
        assertSame(graph.tokenProvider.get(), screen.rtService);
        assertSame(graph.sessionProvider.get(), screen.locationManager);
        assertNull(screen.notInjected);

        // The IllegalStateException surfaces from commitNow, because injection happens while the
        // fragment attaches.
        assertThrows(IllegalStateException.class,
                () -> activity.getSupportFragmentManager().beginTransaction().add(new Unbound(), "unbound").commitNow());
    }
}
