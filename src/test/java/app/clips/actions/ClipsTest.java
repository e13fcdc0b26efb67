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

import com.torlarel.app.clips.models.MediaInfo;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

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
    private static HttpServer server;
    private static final Map<String, String> replies = new HashMap<>();
    private static final Map<String, String> received = new HashMap<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // The API client keeps the first base URL it sees, so an earlier test's address is taken over.
        URI base = URI.create(System.getProperty("app.base_url", "http://127.0.0.1:0/"));
        String prefix = base.getPath();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Math.max(base.getPort(), 0)), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String key = exchange.getRequestMethod() + " " + path.substring(prefix.length() - 1);
            received.put(key, exchange.getRequestHeaders().getFirst("Authorization") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = replies.getOrDefault(key, "{}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(replies.containsKey(key) ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("app.base_url", "http://127.0.0.1:" + server.getAddress().getPort() + prefix);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private static UploadClipViewModel viewModel() {
        Application app = RuntimeEnvironment.getApplication();
        return new UploadClipViewModel(new NetworkDataSource(),
                new ProgressiveMediaSource.Factory(new DefaultDataSource.Factory(app)),
                new CacheDataSource.Factory(), new LoyaltyCardRepository(app, new Gson()), new LocationManager(app));
    }

    @Test
    public void nearbyClipsFillTheFeedAndLikeTogglesUpdateIt() throws Exception {
        replies.put("GET /clips/header", "{\"data\":{}}");
        replies.put("GET /clips", "{\"data\":[{\"id\":\"i1\",\"type\":\"image\",\"image\":{\"like_count\":4}},"
                + "{\"id\":\"v1\",\"type\":\"video\",\"video\":{\"media_uri\":\"https://x/v.mp4\",\"is_liked\":true,\"like_count\":2}}]}");
        replies.put("PUT /clips/i1/like", "{\"data\":{\"is_liked\":true,\"like_count\":5}}");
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
        String base = System.getProperty("app.base_url");
        replies.put("POST /clips/presigned_url", "{\"url\":\"" + base + "uploads/k1\",\"file_key\":\"k1\"}");
        replies.put("POST /accounts/acct/ai/v1/chat/completions", "{\"choices\":[{\"message\":{\"content\":\"Sunny day\"}}]}");
        replies.put("PUT /uploads/k1", "");
        replies.put("POST /clips", "{\"success\":true,\"modal\":{\"title\":\"Thanks\"}}");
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
        assertTrue(received.get("POST /accounts/acct/ai/v1/chat/completions").startsWith("Bearer t0k {\"model\":\"gpt-4o-mini\""));

        viewModel.uploadClipMultipart(info, "Sunny day");
        for (int i = 0; i < 100 && viewModel.getUiState().getValue().getPostData() == null; i++) {
            Thread.sleep(50);
        }
        assertEquals("Thanks", viewModel.getUiState().getValue().getPostData().getModal().getTitle());
        assertFalse(viewModel.getUiState().getValue().isLoading());
        assertEquals("null {\"name\":\"Sunny day\",\"type\":\"image\",\"description_original\":\"Sunny day\",\"file_name\":\"k1\"}",
                received.get("POST /clips"));
    }
}
