/*
 * Runs the clips view models and actions end to end against Backend. The flows covered are:
 * uploading a picked image, which gets a caption and is posted, then shows in the nearby feed
 * where a like toggles; the error path for a file with no name; how refreshing features builds the
 * feed's ExoPlayer; the mute and play toggles; and prefetching part of each video near a page into
 * a SimpleCache. Tests that reach the network start Backend first, and the class teardown stops
 * it. Suspend functions are driven from Java by runBlocking, with each lambda passing its
 * continuation on as the last argument.
 */
package app.clips.actions;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.datastore.preferences.core.PreferencesKt;
import androidx.media3.common.Player;
import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.NoOpCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import app.clips.state.ClipsState;
import app.clips.ui.MuteToggle;
import app.location.LocationManager;
import app.loyalty.store.AnimationVisibility;
import app.loyalty.store.LoyaltyCardRepository;
import app.network.NetworkDataSource;
import app.network.RtService;

import com.torlarel.app.clips.models.ClipsData;
import com.torlarel.app.clips.models.MediaInfo;
import com.torlarel.app.clips.models.VideoData;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class ClipsTest {
    /** Frees the stand-in's port for the next test class. */
    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void aPickedImageGetsACaptionUploadsAndShowsInTheFeedWhereLikesToggle() throws Exception {
        Backend.start();
        // Signs in through RtService before the caption, post and feed requests below, all of
        // which go to the server started above.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> RtService.Companion.getRtService()
                .authenticate("clips@x.io", "dev-clips", "2024070409", "42.02.01", "Pixel", "14", 3, "+0000", cont));
        // The caption settings are read from system properties, so both must be set before
        // ClipUploader runs.
        System.setProperty("app.caption_token", "t0k");
        System.setProperty("app.caption_account", "acct");
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "pick.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40x20 JPEG. Fitted into 320x320 it scales by 320/40 = 8, giving 320x160, which is
            // the size the expected caption names.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MediaInfo info = new MediaInfo(Uri.fromFile(file), "pick.jpg", "image/jpeg", "jpg");
        ClipsViewModel clips = new ClipsViewModel(app, new NetworkDataSource(), new LocationManager(app));

        // runBlocking returns only after the upload has requested the caption and written it into
        // the UI state, so the caption can be read right away.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> new ClipUploader(clips, info).upload(cont));
        // The image is fitted into 320x320 before it is sent to the caption model.
        assertEquals("A 320x160 picture.", clips.getUiState().getValue().getCaption());
        // Called without a continuation, so it returns before the post finishes; the test polls
        // the UI state with await until postData appears.
        clips.uploadClipMultipart(info, "Sunny day");
        await(() -> clips.getUiState().getValue().getPostData());
        assertEquals("Clip posted", clips.getUiState().getValue().getPostData().getModal().getTitle());
        // Loading must already be false once postData is set.
        assertFalse(clips.getUiState().getValue().isLoading());

        // This is the same construction as the feed() helper below, with no cache configured,
        // because this test prefetches nothing.
        UploadClipViewModel feed = new UploadClipViewModel(new NetworkDataSource(),
                new ProgressiveMediaSource.Factory(new DefaultDataSource.Factory(app)),
                new CacheDataSource.Factory(), new LoyaltyCardRepository(app, new Gson()), new LocationManager(app));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> new FetchNearbyClips(feed, 1.0, 2.0, "").execute(cont));
        ClipsState state = feed.getUiState().getValue();
        assertFalse(state.getLoading());
        // The last entry of the fetched list is taken as the posted image clip.
        String id = state.getClips().get(state.getClips().size() - 1).getId();
        // Only video clips have a place in the player's playlist.
        assertNull(state.getVideoIndexMap().get(state.getClips().size() - 1));
        // Before the like, the likes map holds false for this id rather than having no entry, so
        // the comparison is with false, not null.
        assertEquals(false, feed.getLikes().getValue().get(id));

        // likeClip is a top-level Kotlin function, reached from Java through its LikeClipActionKt
        // class.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> LikeClipActionKt.likeClip(feed, id, cont));
        assertEquals(true, feed.getLikes().getValue().get(id));
        // A single like starting from no likes gives a count of 1, stored boxed in the map.
        assertEquals(Integer.valueOf(1), feed.getUiState().getValue().getLikeCounts().get(id));
    }

    /**
     * Builds the feed view model with a CacheDataSource.Factory that has no cache set. Tests that
     * count cached bytes build their own with a SimpleCache instead.
     */
    private static UploadClipViewModel feed() {
        Application app = RuntimeEnvironment.getApplication();
        return new UploadClipViewModel(new NetworkDataSource(),
                new ProgressiveMediaSource.Factory(new DefaultDataSource.Factory(app)),
                new CacheDataSource.Factory(), new LoyaltyCardRepository(app, new Gson()), new LocationManager(app));
    }

    @Test
    public void anUploadWithoutAnUploadUrlEndsWithTheError() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        ClipsViewModel viewModel = new ClipsViewModel(app, new NetworkDataSource(), new LocationManager(app));
        // A file without a name gets no upload URL.
        MediaInfo info = new MediaInfo(Uri.parse("content://media/1"), "", "video/mp4", "mp4");

        // With no upload URL, the upload stops before the caption step. That is why the caption
        // stays null, as well as the presigned response.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> new ClipUploader(viewModel, info).upload(cont));
        assertFalse(viewModel.getUiState().getValue().isLoading());
        assertNotNull(viewModel.getUiState().getValue().getError());
        assertNull(viewModel.getUiState().getValue().getCaption());
        assertNull(viewModel.getPresignedUrlResponse());
    }

    @Test
    public void thePlayerIsBuiltOnceAndPausesBetweenClipsWhenAutoscrollIsOff() throws Exception {
        UploadClipViewModel viewModel = feed();
        // A stored app version JSON whose feature attributes turn clip autoscroll off.
        // refreshFeatures reads it back from the data store.
        String version = "{\"features_data\":{\"attributes\":{\"disable_clips_autoscroll\":true}}}";
        // The edit is a suspend call, so the write completes under runBlocking before
        // refreshFeatures reads the store.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> PreferencesKt.edit(viewModel.getDataStoreManager().getDataStore(),
                (prefs, c) -> { prefs.set(AnimationVisibility.INSTANCE.getAppVersion(), version); return kotlin.Unit.INSTANCE; }, cont));
        Application app = RuntimeEnvironment.getApplication();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> RefreshFeaturesActionKt.refreshFeatures(viewModel, app, cont));
        ExoPlayer player = viewModel.getUiState().getValue().getPlayer();
        // With autoscroll off, playback stops at the end of each item instead of moving on to the
        // next or looping.
        assertTrue(player.getPauseAtEndOfMediaItems());
        assertEquals(Player.REPEAT_MODE_OFF, player.getRepeatMode());
        // A second refresh must reuse the ExoPlayer instance built by the first, not build a new
        // one.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> RefreshFeaturesActionKt.refreshFeatures(viewModel, app, cont));
        assertSame(player, viewModel.getUiState().getValue().getPlayer());
        // Released so the player's threads and resources do not outlive the test.
        player.release();
    }

    @Test
    public void muteAndPlayTogglesDriveTheFeedsPlayer() throws Exception {
        UploadClipViewModel viewModel = feed();
        Application app = RuntimeEnvironment.getApplication();
        // The player is taken from the state after refreshFeatures, so that call runs before any
        // toggle.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> RefreshFeaturesActionKt.refreshFeatures(viewModel, app, cont));
        ExoPlayer player = viewModel.getUiState().getValue().getPlayer();
        // The mute flag is a Compose MutableState with structural equality, into which the toggle
        // writes its new value.
        MutableState<Boolean> muted = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());

        // The first call flips muted from false to true and sets volume 0. The second call below
        // flips it back and restores volume 1.
        new MuteToggle(viewModel.getUiState().getValue(), muted, 0).invoke();
        assertEquals(0f, player.getVolume(), 0f);
        assertTrue(muted.getValue());
        // Unmuted with nothing queued reports not muted.
        new MuteToggle(viewModel.getUiState().getValue(), muted, 0).invoke();
        assertEquals(1f, player.getVolume(), 0f);
        assertFalse(muted.getValue());

        // The player starts with playWhenReady false, so the toggle turns it to true.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> new TogglePlayPause(viewModel).execute(cont));
        assertTrue(player.getPlayWhenReady());
        player.release();
    }

    @Test
    public void theVideosAroundThePageArePartlyCachedAhead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<ClipsData> clips = new ArrayList<>();
        // Six 1000-byte files back clips c0 to c5, each typed as video with its file URI as the
        // media URI.
        for (int i = 0; i < 6; i++) {
            File video = new File(app.getCacheDir(), "v" + i + ".mp4");
            Files.write(video.toPath(), new byte[1000]);
            clips.add(new ClipsData("c" + i, "video", new VideoData(Uri.fromFile(video).toString(), 1000L, false, 0, null, null, "c" + i), null));
        }
        // NoOpCacheEvictor never removes entries, so every prefetched byte stays in the cache to
        // be counted.
        SimpleCache cache = new SimpleCache(new File(app.getCacheDir(), "clips"), new NoOpCacheEvictor(), new StandaloneDatabaseProvider(app));
        UploadClipViewModel feed = new UploadClipViewModel(new NetworkDataSource(), new ProgressiveMediaSource.Factory(new DefaultDataSource.Factory(app)),
                new CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(new DefaultDataSource.Factory(app)),
                new LoyaltyCardRepository(app, new Gson()), new LocationManager(app));
        // Seeds the feed state directly through its mutable flow, skipping the server, so prefetch
        // sees exactly these six clips.
        feed.getUiStateFlow().setValue(new ClipsState(false, null, clips, Collections.emptyMap(), null, Collections.emptyMap()));

        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> PrefetchClipsActionKt.prefetchClips(feed, 1, cont));
        // Pages 0 to 4 around page 1 get a tenth of their video; page 5 is too far ahead.
        for (int i = 0; i < 6; i++) {
            // Each file is 1000 bytes, so a tenth is 100 bytes. getCachedBytes counts what is
            // cached from position 0 within the first 1000 bytes of each URI.
            assertEquals(i < 5 ? 100 : 0, cache.getCachedBytes(clips.get(i).getVideo().getMediaUri(), 0, 1000));
        }
        // Releasing the cache frees its folder, so a later SimpleCache can open a cache there.
        cache.release();
    }
}
