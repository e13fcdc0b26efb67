/*
 * Checks that an activity's component is built on the application's component and cached for that
 * activity. It also checks that the component is shared with the components of the activity's
 * fragments, and that it is rebuilt on recreation while keeping the holder its view model store
 * retained. Host is the activity under test and hands out its component through
 * app.provider.ComponentManager.
 */
package app.provider;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.component.FragmentHost;
import app.component.RegistryComponent;
import app.hilt.ComponentManager;
import app.injection.ComponentSource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ComponentManagerTest {
    public static class Host extends FragmentActivity implements ComponentSource {
        /**
         * Built with the activity itself; Host's generatedComponent only delegates to it.
         */
        final app.provider.ComponentManager manager = new app.provider.ComponentManager(this);

        @Override
        public Object generatedComponent() {
            return manager.generatedComponent();
        }
    }

    @Test
    public void activitiesAndTheirFragmentsGetComponentsOnTheAppGraph() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        Host host = controller.get();
        RegistryComponent component = (RegistryComponent) host.generatedComponent();
        // The application is cast to ComponentSource, so the test application must implement it;
        // its component is the graph the activity component holds.
        assertSame(((ComponentSource) RuntimeEnvironment.getApplication()).generatedComponent(), component.graph);
        // A second call returns the cached component.
        assertSame(component, host.generatedComponent());

        Fragment fragment = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        // The single-type import of app.hilt.ComponentManager shadows the same-named class of this
        // package, so this is the imported manager, built for the fragment after commitNow has
        // attached it.
        FragmentHost fragmentComponent = (FragmentHost) new ComponentManager(fragment).generatedComponent();
        // The fragment component points at the activity component and at the same application
        // graph.
        assertSame(component, fragmentComponent.registry);
        assertSame(component.graph, fragmentComponent.graph);

        // A recreated activity gets a new component on the holder its view model store kept.
        Host recreated = controller.recreate().get();
        RegistryComponent again = (RegistryComponent) recreated.generatedComponent();
        assertNotSame(component, again);
        assertSame(component.holder, again.holder);
    }
}
