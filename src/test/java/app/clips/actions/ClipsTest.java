package app.clips.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import app.clips.state.ClipsState;
import app.location.LocationManager;
import app.loyalty.store.LoyaltyCardRepository;
import app.network.NetworkDataSource;
import app.network.RtService;

import com.torlarel.app.clips.models.MediaInfo;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;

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
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> RtService.Companion.getRtService()
                .authenticate("clips@x.io", "dev-clips", "2024070409", "42.02.01", "Pixel", "14", 3, "+0000", cont));
        System.setProperty("app.caption_token", "t0k");
        System.setProperty("app.caption_account", "acct");
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "pick.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MediaInfo info = new MediaInfo(Uri.fromFile(file), "pick.jpg", "image/jpeg", "jpg");
        ClipsViewModel clips = new ClipsViewModel(app, new NetworkDataSource(), new LocationManager(app));

        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> new ClipUploader(clips, info).upload(cont));
        // The image is fitted into 320x320 before it is sent to the caption model.
        assertEquals("A 320x160 picture.", clips.getUiState().getValue().getCaption());
        clips.uploadClipMultipart(info, "Sunny day");
        for (int i = 0; i < 100 && clips.getUiState().getValue().getPostData() == null; i++) {
            Thread.sleep(50);
        }
        assertEquals("Clip posted", clips.getUiState().getValue().getPostData().getModal().getTitle());
        assertFalse(clips.getUiState().getValue().isLoading());

        UploadClipViewModel feed = new UploadClipViewModel(new NetworkDataSource(),
                new ProgressiveMediaSource.Factory(new DefaultDataSource.Factory(app)),
                new CacheDataSource.Factory(), new LoyaltyCardRepository(app, new Gson()), new LocationManager(app));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> new FetchNearbyClips(feed, 1.0, 2.0, "").execute(cont));
        ClipsState state = feed.getUiState().getValue();
        assertFalse(state.getLoading());
        String id = state.getClips().get(state.getClips().size() - 1).getId();
        // Only video clips have a place in the player's playlist.
        assertTrue(state.getVideoIndexMap().isEmpty());
        assertEquals(false, feed.getLikes().getValue().get(id));

        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> LikeClipActionKt.likeClip(feed, id, cont));
        assertEquals(true, feed.getLikes().getValue().get(id));
        assertEquals(Integer.valueOf(1), feed.getUiState().getValue().getLikeCounts().get(id));
    }
}
