package app.clips.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.datastore.preferences.core.PreferencesKt;
import androidx.media3.common.Player;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import app.clips.state.ClipsState;
import app.clips.ui.MuteToggle;
import app.location.LocationManager;
import app.loyalty.store.AnimationVisibility;
import app.loyalty.store.LoyaltyCardRepository;
import app.network.NetworkDataSource;
import app.network.TestServer;

import com.torlarel.app.clips.models.MediaInfo;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClipsTest {
    private static TestServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new TestServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static UploadClipViewModel viewModel() {
        Application app = RuntimeEnvironment.getApplication();
        return new UploadClipViewModel(new NetworkDataSource(),
                new ProgressiveMediaSource.Factory(new DefaultDataSource.Factory(app)),
                new CacheDataSource.Factory(), new LoyaltyCardRepository(app, new Gson()), new LocationManager(app));
    }

    @Test
    public void nearbyClipsFillTheFeedAndLikeTogglesUpdateIt() throws Exception {
        server.replies.put("GET /clips/header", "{\"data\":{}}");
        server.replies.put("GET /clips", "{\"data\":[{\"id\":\"i1\",\"type\":\"image\",\"image\":{\"like_count\":4}},"
                + "{\"id\":\"v1\",\"type\":\"video\",\"video\":{\"media_uri\":\"https://x/v.mp4\",\"is_liked\":true,\"like_count\":2}}]}");
        server.replies.put("PUT /clips/i1/like", "{\"data\":{\"is_liked\":true,\"like_count\":5}}");
        UploadClipViewModel viewModel = viewModel();

        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> new FetchNearbyClips(viewModel, 1.0, 2.0, "v1").execute(cont));
        ClipsState state = viewModel.getUiState().getValue();
        assertFalse(state.getLoading());
        assertEquals(2, state.getClips().size());
        // Only the video clip has a place in the player's playlist.
        assertEquals(Collections.singletonMap(1, 0), state.getVideoIndexMap());
        assertEquals(false, viewModel.getLikes().getValue().get("i1"));
        assertEquals(true, viewModel.getLikes().getValue().get("v1"));

        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> LikeClipActionKt.likeClip(viewModel, "i1", cont));
        assertEquals(true, viewModel.getLikes().getValue().get("i1"));
        assertEquals(Integer.valueOf(5), viewModel.getUiState().getValue().getLikeCounts().get("i1"));
        assertEquals(Integer.valueOf(2), viewModel.getUiState().getValue().getLikeCounts().get("v1"));
    }

    @Test
    public void aPickedImageGetsACaptionThenUploadsAndIsSubmitted() throws Exception {
        String base = server.baseUrl();
        server.replies.put("POST /clips/presigned_url", "{\"url\":\"" + base + "uploads/k1\",\"file_key\":\"k1\"}");
        server.replies.put("POST /accounts/acct/ai/v1/chat/completions", "{\"choices\":[{\"message\":{\"content\":\"Sunny day\"}}]}");
        server.replies.put("PUT /uploads/k1", "");
        server.replies.put("POST /clips", "{\"success\":true,\"modal\":{\"title\":\"Thanks\"}}");
        System.setProperty("app.caption_token", "t0k");
        System.setProperty("app.caption_account", "acct");
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "pick.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MediaInfo info = new MediaInfo(Uri.fromFile(file), "pick.jpg", "image/jpeg", "jpg");
        ClipsViewModel viewModel = new ClipsViewModel(app, new NetworkDataSource(), new LocationManager(app));

        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> new ClipUploader(viewModel, info).upload(cont));
        assertEquals("Sunny day", viewModel.getUiState().getValue().getCaption());
        assertEquals("Bearer t0k", server.authorizations.get("POST /accounts/acct/ai/v1/chat/completions"));
        assertTrue(server.bodies.get("POST /accounts/acct/ai/v1/chat/completions").startsWith("{\"model\":\"gpt-4o-mini\""));

        viewModel.uploadClipMultipart(info, "Sunny day");
        for (int i = 0; i < 100 && viewModel.getUiState().getValue().getPostData() == null; i++) {
            Thread.sleep(50);
        }
        assertEquals("Thanks", viewModel.getUiState().getValue().getPostData().getModal().getTitle());
        assertFalse(viewModel.getUiState().getValue().isLoading());
        assertEquals("{\"name\":\"Sunny day\",\"type\":\"image\",\"description_original\":\"Sunny day\",\"file_name\":\"k1\"}",
                server.bodies.get("POST /clips"));
    }

    @Test
    public void thePlayerIsBuiltOnceAndPausesBetweenClipsWhenAutoscrollIsOff() throws Exception {
        UploadClipViewModel viewModel = viewModel();
        String version = "{\"features_data\":{\"attributes\":{\"disable_clips_autoscroll\":true}}}";
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> PreferencesKt.edit(viewModel.getDataStoreManager().getDataStore(),
                (prefs, c) -> { prefs.set(AnimationVisibility.INSTANCE.getAppVersion(), version); return kotlin.Unit.INSTANCE; }, cont));
        Application app = RuntimeEnvironment.getApplication();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> RefreshFeaturesActionKt.refreshFeatures(viewModel, app, cont));
        ExoPlayer player = viewModel.getUiState().getValue().getPlayer();
        assertTrue(player.getPauseAtEndOfMediaItems());
        assertEquals(Player.REPEAT_MODE_OFF, player.getRepeatMode());
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> RefreshFeaturesActionKt.refreshFeatures(viewModel, app, cont));
        assertSame(player, viewModel.getUiState().getValue().getPlayer());
        player.release();
    }

    @Test
    public void anUploadWithoutAnUploadUrlEndsWithTheError() throws Exception {
        server.replies.remove("POST /clips/presigned_url");
        Application app = RuntimeEnvironment.getApplication();
        ClipsViewModel viewModel = new ClipsViewModel(app, new NetworkDataSource(), new LocationManager(app));
        MediaInfo info = new MediaInfo(Uri.parse("content://media/1"), "v.mp4", "video/mp4", "mp4");

        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> new ClipUploader(viewModel, info).upload(cont));
        assertFalse(viewModel.getUiState().getValue().isLoading());
        assertTrue(viewModel.getUiState().getValue().getError() != null);
        assertEquals(null, viewModel.getUiState().getValue().getCaption());
        assertEquals("{\"type\":\"video\",\"name\":\"v.mp4\",\"mime_type\":\"video/mp4\"}", server.bodies.get("POST /clips/presigned_url"));
    }

    @Test
    public void muteAndPlayTogglesDriveTheFeedsPlayer() throws Exception {
        UploadClipViewModel viewModel = viewModel();
        Application app = RuntimeEnvironment.getApplication();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> RefreshFeaturesActionKt.refreshFeatures(viewModel, app, cont));
        ExoPlayer player = viewModel.getUiState().getValue().getPlayer();
        MutableState<Boolean> muted = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());

        new MuteToggle(viewModel.getUiState().getValue(), muted, 0).invoke();
        assertEquals(0f, player.getVolume(), 0f);
        assertTrue(muted.getValue());
        // Unmuted with nothing queued reports not muted.
        new MuteToggle(viewModel.getUiState().getValue(), muted, 0).invoke();
        assertEquals(1f, player.getVolume(), 0f);
        assertFalse(muted.getValue());

        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> new TogglePlayPause(viewModel).execute(cont));
        assertTrue(player.getPlayWhenReady());
        player.release();
    }
}
