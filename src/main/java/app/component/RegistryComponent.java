/*
 * Activity-level component holding the app graph and a ScopedHolder. It builds a flag map that
 * maps eight view-model class names to TRUE and wraps it in a FeatureFlagsProvider. It creates
 * FragmentHost children through an anonymous builder that passes on the same graph and holder,
 * with this component as their parent.
 */
package app.component;

import app.main.actions.ActionSink;
import app.main.actions.MainAction;
import app.injection.Holder;
import app.injection.InjectionTarget;
import app.login.flow.LoginViewModel;
import app.provider.FeatureFlagsProvider;
import app.viewmodelfactory.ViewModelEntryPoint;
import androidx.fragment.app.Fragment;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import app.wiring.Bindings;
import app.wiring.Observer;
import collect.MapBuilder;
import util.Checks;
import util.FlagMap;

/**
 * Component holding back-references to {@link AppGraph} and {@link ScopedHolder};
 * builds the key map in which every listed key is enabled.
 */
public final class RegistryComponent implements MainAction, ActionSink, LoginViewModel, Bindings, Observer, InjectionTarget, Holder, GeneratedComponent,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewModelEntryPoint {
    public final RegistryComponent self = this;

    public final AppGraph graph;
    public final ScopedHolder holder;

    public RegistryComponent(AppGraph graph, ScopedHolder subg) {
        this.graph = graph;
        this.holder = subg;
    }

    public final FeatureFlagsProvider buildFeatureFlags() {
        // The constant 8 always passes the non-negative check. It matches the eight put calls
        // below, so the builder never needs to grow.
        Checks.checkNonnegative(8, "expectedSize");
        MapBuilder builder = new MapBuilder(8);
        Boolean enabled = Boolean.TRUE;
        builder.put("app.clips.actions.ClipsViewModel", enabled);
        builder.put("app.discounts.DiscountsViewModel", enabled);
        builder.put("app.game.GameViewModel", enabled);
        builder.put("app.inbox.LoginViewModel", enabled);
        builder.put("app.carwash3.MapViewModel", enabled);
        builder.put("app.ordering.ui.OrderViewModel", enabled);
        builder.put("app.contacts.PhoneNumberViewModel", enabled);
        builder.put("app.clips.actions.UploadClipViewModel", enabled);
        FlagMap m = builder.build();
        // A new map and provider are built on every call; nothing here caches them.
        return new FeatureFlagsProvider(m, 0);
    }

    /** The component of a fragment of this activity: the same graph and holder, with this as its parent. */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentComponentBuilder() {
            @Override
            public FragmentComponentBuilder fragment(Fragment fragment) {
                // The fragment argument is ignored and the builder returns itself for chaining, so
                // the built host is the same whichever fragment is passed.
                return this;
            }

            @Override
            public FragmentComponent build() {
                // RegistryComponent.this is required because inside the anonymous class plain this
                // is the builder, not the registry.
                return new FragmentHost(graph, holder, RegistryComponent.this);
            }
        };
    }
}
