/*
 * Turns a view model's fully qualified class name into a new instance, fetching its dependencies
 * from the graph's providers on every call. location() and cards() cast what their providers
 * return, so a provider of another type fails with ClassCastException. InjectingViewModelFactory
 * calls create only for names enabled in its flags. The names are matched exactly, so renaming a
 * class without its case here makes it throw.
 */
package app.viewmodelfactory;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import app.carwash3.MapViewModel;
import app.clips.actions.ClipsViewModel;
import app.clips.actions.UploadClipViewModel;
import app.component.AppGraph;
import app.component.ScopedHolder;
import app.contacts.PhoneNumberViewModel;
import app.core2.AppConfig;
import app.discounts.DiscountsViewModel;
import app.game.GameViewModel;
import app.inbox.LoginViewModel;
import app.location.LocationManager;
import app.loyalty.store.LoyaltyCardRepository;
import app.network.NetworkDataSource;
import app.ordering.ui.OrderViewModel;

/** Builds the app's view models from the graph's singletons; a new instance on each call. */
public final class ViewModelComponent {
    public final AppGraph graph;
    public final ScopedHolder holder;

    public ViewModelComponent(AppGraph graph, ScopedHolder holder) {
        this.graph = graph;
        this.holder = holder;
    }

    public ViewModel create(String className) {
        // These are fetched before the switch, so every call, even one with an unknown name, calls
        // loggerProvider.get().
        Context context = graph.database.context;
        NetworkDataSource api = (NetworkDataSource) graph.loggerProvider.get();
        switch (className) {
            case "app.clips.actions.ClipsViewModel":
                return new ClipsViewModel(context, api, location());
            case "app.clips.actions.UploadClipViewModel":
                // The media source and cache factories come from the notification and analytics
                // providers, and these casts depend on what those providers return.
                return new UploadClipViewModel(api, (ProgressiveMediaSource.Factory) graph.notificationProvider.get(),
                        (CacheDataSource.Factory) graph.analyticsProvider.get(), cards(), location());
            case "app.discounts.DiscountsViewModel":
                return new DiscountsViewModel(api, location(), AppConfig.INSTANCE, cards());
            case "app.game.GameViewModel":
                return new GameViewModel(api, cards());
            case "app.inbox.LoginViewModel":
                return new LoginViewModel(api);
            case "app.carwash3.MapViewModel":
                return new MapViewModel(api);
            case "app.ordering.ui.OrderViewModel":
                return new OrderViewModel(api, location());
            case "app.contacts.PhoneNumberViewModel":
                return new PhoneNumberViewModel(context, api);
            // An enabled flag with no case here throws instead of returning null to the factory.
            default:
                throw new IllegalArgumentException("No view model " + className);
        }
    }

    /**
     * Each call asks the session provider again; whether the instance is shared depends on that
     * provider.
     */
    private LocationManager location() {
        return (LocationManager) graph.sessionProvider.get();
    }

    private LoyaltyCardRepository cards() {
        return (LoyaltyCardRepository) graph.networkProvider.get();
    }
}
