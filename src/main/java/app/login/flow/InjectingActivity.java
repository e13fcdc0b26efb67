/*
 * Supplies injection wiring for the activities: the constructor registers a ContextInjector for
 * the kind so fields are filled once the context is available, and a lazily built ComponentManager
 * provides both the generated component and the ViewModelHelper. onCreate stores default view
 * model creation extras in that helper when the application is a ComponentSource, and onDestroy
 * clears them. Each default view model factory wraps the framework one with the feature flags,
 * graph and scoped holder reached through the view model entry point.
 */
package app.login.flow;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.appcompat.app.AppCompatActivity;
import app.component.AppGraph;
import app.component.RegistryComponent;
import app.component.ScopedHolder;
import app.core3.ActivityProvider;
import app.provider.FeatureFlagsProvider;
import app.injection.ComponentSource;
import app.provider.ComponentManager;
import dagger.hilt.EntryPoints;
import app.viewmodel.ViewModelHelper;
import app.viewmodelfactory.InjectingViewModelFactory;
import app.viewmodelfactory.ViewModelComponent;
import app.viewmodelfactory.ViewModelEntryPoint;

import com.torlarel.app.activity.MainActivity;
import com.torlarel.app.activity.SplashActivity;
import com.torlarel.app.login.LoginSignUpActivity;

// Injection base shared by the login, main and splash activities; kind selects the subclass.
public abstract class InjectingActivity extends AppCompatActivity implements ComponentSource {
    /**
     * Decides only which ContextInjector the constructor registers: 0 and unknown values for
     * LoginSignUpActivity, 1 for MainActivity, 2 for SplashActivity; every other method runs the
     * same code for each kind.
     */
    public final int kind;
    /**
     * Set in onCreate only when the application is a ComponentSource; otherwise it stays null,
     * which onDestroy checks for.
     */
    public ViewModelHelper viewModelHelper;
    /**
     * Written once under the object lock; volatile so the unlocked first read in
     * getComponentManager sees a fully built manager.
     */
    public volatile ComponentManager componentManagerCache;
    /**
     * Monitor for creating componentManagerCache, a fresh object per activity so separate
     * activities never wait on each other.
     */
    public final Object object;
    /**
     * Injection-done flag that ContextInjector reads and sets, so each activity instance is
     * injected at most once.
     */
    public boolean value;

    public InjectingActivity(final int kind) {
        this.kind = kind;
        this.object = new Object();
        this.value = false;
        // The cast must match the concrete subclass, or construction throws ClassCastException.
        // Kind 2 passes 3 to ContextInjector, whose default branch treats it as the splash screen.
        switch (kind) {
            default: {
                this.addOnContextAvailableListener(new ContextInjector((LoginSignUpActivity)this, 0));
                break;
            }
            case 2: {
                this.addOnContextAvailableListener(new ContextInjector((SplashActivity)this, 3));
                break;
            }
            case 1: {
                this.addOnContextAvailableListener(new ContextInjector((MainActivity)this, 2));
                break;
            }
            case 0: {
                this.addOnContextAvailableListener(new ContextInjector((LoginSignUpActivity)this, 0));
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        switch (this.kind) {
            default: {
                return this.getComponentManager().generatedComponent();
            }
            case 2: {
                return this.getComponentManager().generatedComponent();
            }
            case 1: {
                return this.getComponentManager().generatedComponent();
            }
            case 0: {
                return this.getComponentManager().generatedComponent();
            }
        }
    }

    /**
     * Builds a new factory on every call, passing the framework default factory in alongside the
     * feature flags and a ViewModelComponent over the graph and scoped holder.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        switch (this.kind) {
            default: {
                final ViewModelProvider.Factory defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
                // EntryPoints.get resolves ViewModelEntryPoint from this activity's component; the
                // result is cast to RegistryComponent to reach its holder and graph fields
                // directly.
                final RegistryComponent registryComponent = (RegistryComponent)((ViewModelEntryPoint) EntryPoints.get(this, ViewModelEntryPoint.class));
                final FeatureFlagsProvider buildFeatureFlags = registryComponent.buildFeatureFlags();
                final ScopedHolder scopedHolder = registryComponent.holder;
                final AppGraph graph = registryComponent.graph;
                return new InjectingViewModelFactory(buildFeatureFlags, defaultViewModelProviderFactory, new ViewModelComponent(graph, scopedHolder));
            }
            case 2: {
                final ViewModelProvider.Factory defaultViewModelProviderFactory2 = super.getDefaultViewModelProviderFactory();
                final RegistryComponent registryComponent2 = (RegistryComponent)((ViewModelEntryPoint) EntryPoints.get(this, ViewModelEntryPoint.class));
                final FeatureFlagsProvider buildFeatureFlags2 = registryComponent2.buildFeatureFlags();
                final ScopedHolder scopedHolder2 = registryComponent2.holder;
                final AppGraph graph2 = registryComponent2.graph;
                return new InjectingViewModelFactory(buildFeatureFlags2, defaultViewModelProviderFactory2, new ViewModelComponent(graph2, scopedHolder2));
            }
            case 1: {
                final ViewModelProvider.Factory defaultViewModelProviderFactory3 = super.getDefaultViewModelProviderFactory();
                final RegistryComponent registryComponent3 = (RegistryComponent)((ViewModelEntryPoint) EntryPoints.get(this, ViewModelEntryPoint.class));
                final FeatureFlagsProvider buildFeatureFlags3 = registryComponent3.buildFeatureFlags();
                final ScopedHolder scopedHolder3 = registryComponent3.holder;
                final AppGraph graph3 = registryComponent3.graph;
                return new InjectingViewModelFactory(buildFeatureFlags3, defaultViewModelProviderFactory3, new ViewModelComponent(graph3, scopedHolder3));
            }
            case 0: {
                final ViewModelProvider.Factory defaultViewModelProviderFactory4 = super.getDefaultViewModelProviderFactory();
                final RegistryComponent registryComponent4 = (RegistryComponent)((ViewModelEntryPoint) EntryPoints.get(this, ViewModelEntryPoint.class));
                final FeatureFlagsProvider buildFeatureFlags4 = registryComponent4.buildFeatureFlags();
                final ScopedHolder scopedHolder4 = registryComponent4.holder;
                final AppGraph graph4 = registryComponent4.graph;
                return new InjectingViewModelFactory(buildFeatureFlags4, defaultViewModelProviderFactory4, new ViewModelComponent(graph4, scopedHolder4));
            }
        }
    }

    /**
     * super.onCreate runs first, and ComponentActivity dispatches the context-available listeners
     * inside it, so injection has finished before the helper is fetched.
     */
    @Override
    public void onCreate(final Bundle bundle) {
        switch (this.kind) {
            default: {
                super.onCreate(bundle);
                // With an application that is not a ComponentSource, no helper is fetched and
                // viewModelHelper stays null.
                if (this.getApplication() instanceof ComponentSource) {
                    final ViewModelHelper viewModelHelper = this.getComponentManager().getViewModelHelper();
                    this.viewModelHelper = viewModelHelper;
                    // Existing extras are left untouched; the activity's default creation extras
                    // are stored only when the field is null.
                    if (viewModelHelper.extras == null) {
                        viewModelHelper.extras = this.getDefaultViewModelCreationExtras();
                    }
                    break;
                }
                break;
            }
            case 2: {
                super.onCreate(bundle);
                if (this.getApplication() instanceof ComponentSource) {
                    final ViewModelHelper viewModelHelper2 = this.getComponentManager().getViewModelHelper();
                    this.viewModelHelper = viewModelHelper2;
                    if (viewModelHelper2.extras == null) {
                        viewModelHelper2.extras = this.getDefaultViewModelCreationExtras();
                    }
                    break;
                }
                break;
            }
            case 1: {
                super.onCreate(bundle);
                if (this.getApplication() instanceof ComponentSource) {
                    final ViewModelHelper viewModelHelper3 = this.getComponentManager().getViewModelHelper();
                    this.viewModelHelper = viewModelHelper3;
                    if (viewModelHelper3.extras == null) {
                        viewModelHelper3.extras = this.getDefaultViewModelCreationExtras();
                    }
                    break;
                }
                break;
            }
            case 0: {
                super.onCreate(bundle);
                if (this.getApplication() instanceof ComponentSource) {
                    final ViewModelHelper viewModelHelper4 = this.getComponentManager().getViewModelHelper();
                    this.viewModelHelper = viewModelHelper4;
                    if (viewModelHelper4.extras == null) {
                        viewModelHelper4.extras = this.getDefaultViewModelCreationExtras();
                    }
                    break;
                }
                break;
            }
        }
    }

    /**
     * After super.onDestroy the stored creation extras are dropped, so the helper no longer refers
     * to this activity's extras; the null check covers activities whose onCreate never fetched a
     * helper.
     */
    @Override
    public void onDestroy() {
        switch (this.kind) {
            default: {
                super.onDestroy();
                final ViewModelHelper viewModelHelper = this.viewModelHelper;
                if (viewModelHelper != null) {
                    viewModelHelper.extras = null;
                    break;
                }
                break;
            }
            case 2: {
                super.onDestroy();
                final ViewModelHelper viewModelHelper2 = this.viewModelHelper;
                if (viewModelHelper2 != null) {
                    viewModelHelper2.extras = null;
                    break;
                }
                break;
            }
            case 1: {
                super.onDestroy();
                final ViewModelHelper viewModelHelper3 = this.viewModelHelper;
                if (viewModelHelper3 != null) {
                    viewModelHelper3.extras = null;
                    break;
                }
                break;
            }
            case 0: {
                super.onDestroy();
                final ViewModelHelper viewModelHelper4 = this.viewModelHelper;
                if (viewModelHelper4 != null) {
                    viewModelHelper4.extras = null;
                    break;
                }
                break;
            }
        }
    }

    /**
     * Double-checked locking: the unlocked read skips the lock once the manager exists, and the
     * second read under the lock stops two threads from each building one.
     */
    public final ComponentManager getComponentManager() {
        switch (this.kind) {
            default: {
                if (this.componentManagerCache == null) {
                    synchronized (this.object) {
                        if (this.componentManagerCache == null) {
                            // The manager is built with this activity, so it stays tied to one
                            // activity instance.
                            this.componentManagerCache = new ComponentManager(this);
                        }
                    }
                }
                return this.componentManagerCache;
            }
            case 2: {
                if (this.componentManagerCache == null) {
                    synchronized (this.object) {
                        if (this.componentManagerCache == null) {
                            this.componentManagerCache = new ComponentManager(this);
                        }
                    }
                }
                return this.componentManagerCache;
            }
            case 1: {
                if (this.componentManagerCache == null) {
                    synchronized (this.object) {
                        if (this.componentManagerCache == null) {
                            this.componentManagerCache = new ComponentManager(this);
                        }
                    }
                }
                return this.componentManagerCache;
            }
            // Same lazy creation as the other branches; every kind shares the one cache field.
            case 0: {
                if (this.componentManagerCache == null) {
                    synchronized (this.object) {
                        if (this.componentManagerCache == null) {
                            this.componentManagerCache = new ComponentManager(this);
                        }
                    }
                }
                return this.componentManagerCache;
            }
        }
    }
}
