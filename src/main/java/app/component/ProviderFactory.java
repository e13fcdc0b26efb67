package app.component;

import android.content.Context;

import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import app.core2.AppConfig;
import app.location.LocationManager;
import app.loyalty.store.LoyaltyCardRepository;
import app.network.NetworkDataSource;
import app.network.RtService;
import app.network.RtServiceHolder;
import app.provider.Provider;

import com.bumptech.glide.Glide;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;

import java.io.File;

/**
 * Builds the graph's singleton of kind {@code id}; {@link AppGraph} wraps each one so it is built
 * once. Kinds: 0 LocationManager, 1 LoyaltyCardRepository, 2 Gson, 3 RtService, 4 RtServiceHolder,
 * 5 NetworkDataSource, 6 the media database, 7 the clips' media cache, 8 the HTTP data source,
 * 9 the cached data source, 10 the clips' media source factory, 11 the fused location client,
 * 12 AppConfig, 13 the application context, 14 the app's preferences, 15 the loyalty data store,
 * 16 Glide's request manager, 17 the shared ApiService.
 */
public final class ProviderFactory implements Provider {
    public final AppGraph graph;
    public final int id;
    public final int scope;

    public ProviderFactory(AppGraph graph, int id, int scope) {
        this.graph = graph;
        this.id = id;
        this.scope = scope;
    }

    @Override
    public Object get() {
        Context context = graph.database.context;
        switch (id) {
            case 0: return new LocationManager(context);
            case 1: return new LoyaltyCardRepository(context, (Gson) graph.accountProvider.get());
            case 2: return new Gson();
            case 3: return new RtService();
            case 4: return new RtServiceHolder();
            case 5: return new NetworkDataSource();
            case 6: return new StandaloneDatabaseProvider(context);
            case 7: return new SimpleCache(new File(context.getCacheDir(), "media"),
                    new LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024), (StandaloneDatabaseProvider) graph.clockProvider.get());
            case 8: return new DefaultHttpDataSource.Factory();
            case 9: return new CacheDataSource.Factory().setCache((SimpleCache) graph.cacheProvider.get())
                    .setUpstreamDataSourceFactory((DefaultHttpDataSource.Factory) graph.dispatcherProvider.get());
            case 10: return new ProgressiveMediaSource.Factory((CacheDataSource.Factory) graph.analyticsProvider.get());
            case 11: return LocationServices.getFusedLocationProviderClient(context);
            case 12: return AppConfig.INSTANCE;
            case 13: return context;
            case 14: return graph.settings.preferences;
            case 15: return ((LoyaltyCardRepository) graph.networkProvider.get()).getDataStore();
            case 16: return Glide.with(context);
            default: return RtServiceHolder.Companion.getRtService();
        }
    }
}
