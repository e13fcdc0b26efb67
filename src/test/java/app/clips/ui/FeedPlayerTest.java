/*
 * Tests two parts of the clips feed against UploadClipViewModel: a tap callback that starts the
 * feed's ExoPlayer, and the page loader and list collector that prefetch part of each nearby video
 * into a SimpleCache. One helper builds the view model around the given CacheDataSource factory.
 * The feed state is seeded by setting its state flow directly, not through the server.
 */
package app.clips.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.NoOpCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import app.clips.actions.RefreshFeaturesActionKt;
import app.clips.actions.UploadClipViewModel;
import app.clips.state.ClipsState;
import app.location.LocationManager;
import app.loyalty.store.LoyaltyCardRepository;
import app.network.NetworkDataSource;

import com.google.gson.Gson;
import com.torlarel.app.clips.models.ClipsData;
import com.torlarel.app.clips.models.VideoData;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.TimeoutKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class FeedPlayerTest {
    /**
     * Only the cache factory differs between tests; a bare factory with no cache serves the player
     * test, which prefetches nothing.
     */
    private static UploadClipViewModel feed(CacheDataSource.Factory cache) {
        Application app = RuntimeEnvironment.getApplication();
        return new UploadClipViewModel(new NetworkDataSource(), new ProgressiveMediaSource.Factory(new DefaultDataSource.Factory(app)),
                cache, new LoyaltyCardRepository(app, new Gson()), new LocationManager(app));
    }

    @Test
    public void aTapOnThePlayerStartsIt() throws Exception {
        UploadClipViewModel viewModel = feed(new CacheDataSource.Factory());
        Application app = RuntimeEnvironment.getApplication();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> RefreshFeaturesActionKt.refreshFeatures(viewModel, app, cont));
        ExoPlayer player = viewModel.getUiState().getValue().getPlayer();
        // After refreshFeatures the player exists but is not yet set to play.
        assertFalse(player.getPlayWhenReady());

        // The main looper is idled before the check, so any work the callback posts there has run.
        new TextCallback(viewModel, 4).invoke(new Object());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.getPlayWhenReady());
        player.release();
    }

    @Test
    public void aPageLoadCachesAroundTheNextPageAndANewListFromItsFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<ClipsData> clips = new ArrayList<>();
        // Five 1000-byte video clips, c0 to c4, backed by local files.
        for (int i = 0; i < 5; i++) {
            File video = new File(app.getCacheDir(), "p" + i + ".mp4");
            Files.write(video.toPath(), new byte[1000]);
            clips.add(new ClipsData("c" + i, "video", new VideoData(Uri.fromFile(video).toString(), 1000L, false, 0, null, null, "c" + i), null));
        }
        // Uses its own folder, so this SimpleCache never opens a directory another test's cache
        // may hold.
        SimpleCache cache = new SimpleCache(new File(app.getCacheDir(), "pages"), new NoOpCacheEvictor(), new StandaloneDatabaseProvider(app));
        UploadClipViewModel viewModel = feed(new CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(new DefaultDataSource.Factory(app)));
        ClipsState state = new ClipsState(false, null, clips, Collections.emptyMap(), null, Collections.emptyMap());
        viewModel.getUiStateFlow().setValue(state);

        // PageLoader for page 0 runs in the runBlocking scope, which it receives as its first
        // argument.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> new PageLoader(viewModel, 0).invoke(scope, cont));
        // Page 0 is stored, so pages 0 to 4 (around page 1) get a tenth of their video.
        assertEquals(100, cache.getCachedBytes(clips.get(4).getVideo().getMediaUri(), 0, 1000));
        // Clearing clips 3 and 4 lets the collector step show which of them it caches again.
        cache.removeResource(clips.get(3).getVideo().getMediaUri());
        cache.removeResource(clips.get(4).getVideo().getMediaUri());

        // The collector keeps listening for new lists until it is cancelled.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> TimeoutKt.withTimeoutOrNull(500L,
                (s, c) -> new ClipsCollector(state, viewModel).invoke(s, c), cont));
        // From page 0: pages 0 to 3.
        assertEquals(100, cache.getCachedBytes(clips.get(3).getVideo().getMediaUri(), 0, 1000));
        // Clip 4 is outside the range reached from page 0, so its cleared bytes stay at 0.
        assertEquals(0, cache.getCachedBytes(clips.get(4).getVideo().getMediaUri(), 0, 1000));
        // Releasing the cache frees its folder.
        cache.release();
    }
}
