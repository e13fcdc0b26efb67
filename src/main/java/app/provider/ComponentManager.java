package app.provider;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.component.AppGraph;
import app.component.RegistryComponent;
import app.component.ScopedHolder;
import app.injection.ComponentSource;
import app.viewmodel.ViewModelHelper;

/**
 * An injecting activity's component manager: builds the activity's component from the
 * application's graph and a holder retained across configuration changes, with the view model
 * helper retained beside it.
 */
public final class ComponentManager {
    public final ComponentActivity activity;
    private final Object lock = new Object();
    private volatile RegistryComponent component;

    public ComponentManager(ComponentActivity activity) {
        this.activity = activity;
    }

    public Object generatedComponent() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    AppGraph graph = (AppGraph) ((ComponentSource) activity.getApplication()).generatedComponent();
                    component = new RegistryComponent(graph, retained().holder(graph));
                }
            }
        }
        return component;
    }

    public ViewModelHelper getViewModelHelper() {
        return retained().helper;
    }

    private Retained retained() {
        return new ViewModelProvider(activity.getViewModelStore(), new ViewModelProvider.Factory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return (T) new Retained();
            }
        }).get(Retained.class);
    }

    /** Lives in the activity's view model store, so a recreated activity finds the same holder. */
    public static final class Retained extends ViewModel {
        public final ViewModelHelper helper = new ViewModelHelper();
        private ScopedHolder holder;

        synchronized ScopedHolder holder(AppGraph graph) {
            if (holder == null) {
                holder = new ScopedHolder(graph);
            }
            return holder;
        }
    }
}
