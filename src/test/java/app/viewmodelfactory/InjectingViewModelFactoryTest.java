/*
 * Builds the view-model factory on the application's own component graph. It checks that
 * GameViewModel gets its two dependencies from that graph, while Plain is made by the fallback
 * NewInstanceFactory.
 */
package app.viewmodelfactory;

import static org.junit.Assert.assertSame;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import app.component.AppGraph;
import app.component.RegistryComponent;
import app.component.ScopedHolder;
import app.game.GameViewModel;
import app.injection.ComponentSource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InjectingViewModelFactoryTest {
    /**
     * NewInstanceFactory creates a view model by reflection, so Plain must stay a public static
     * class with a no-argument constructor.
     */
    public static class Plain extends ViewModel {
    }

    @Test
    public void listedViewModelsAreBuiltOnTheGraphOthersByTheDefaultFactory() {
        AppGraph graph = (AppGraph) ((ComponentSource) RuntimeEnvironment.getApplication()).generatedComponent();
        RegistryComponent component = new RegistryComponent(graph, new ScopedHolder(graph));
        ViewModelProvider provider = new ViewModelProvider(new ViewModelStore(), new InjectingViewModelFactory(
                component.buildFeatureFlags(), new ViewModelProvider.NewInstanceFactory(), new ViewModelComponent(graph, component.holder)));

        GameViewModel game = provider.get(GameViewModel.class);
        // assertSame holds only if the graph's providers hand out the same instance on each get.
        assertSame(graph.loggerProvider.get(), game.getNetworkDataSource());
        assertSame(graph.networkProvider.get(), game.getDataStoreManager());
        assertSame(Plain.class, provider.get(Plain.class).getClass());
    }
}
