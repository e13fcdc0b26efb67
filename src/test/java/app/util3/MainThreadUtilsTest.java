/*
 * Tests for MainThreadUtils: text lookup that prefers a string the host app set for a key on the
 * shared SessionConfig theme, and running a task on the main thread. The first test swaps the
 * theme on the SessionConfig singleton and restores it in finally, because other tests share that
 * instance.
 */
package app.util3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.instabug.library.InstabugCustomTextPlaceHolder;
import com.instabug.library.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.feature.ViewBridge;
import app.util2.SessionConfig;

@RunWith(RobolectricTestRunner.class)
public class MainThreadUtilsTest {
    /**
     * The single key under which custom text is set and read in every check below.
     */
    private static final InstabugCustomTextPlaceHolder.Key KEY = InstabugCustomTextPlaceHolder.Key.VIDEO_RECORDING_FAB_BUBBLE_HINT;

    @Test
    public void theHostAppsTextWinsOverTheResourceUnlessBlank() {
        Context context = RuntimeEnvironment.getApplication();
        int res = R.string.instabug_str_video_recording_hint;
        SessionConfig config = SessionConfig.getInstance();
        ViewBridge saved = config.theme;
        try {
            config.theme = new ViewBridge(0);
            config.theme.setLimitedText(KEY, "Tap to record");
            assertEquals("Tap to record", MainThreadUtils.getLocalizedString(context, KEY, res));
            assertEquals("Tap to record", MainThreadUtils.getStringOrDefault(KEY, "fallback"));

            // Two spaces count as blank, so getLocalizedString falls back to the string resource
            // and getStringOrDefault falls back to the given default.
            config.theme.setLimitedText(KEY, "  ");
            assertEquals(context.getString(res), MainThreadUtils.getLocalizedString(context, KEY, res));
            assertEquals("fallback", MainThreadUtils.getStringOrDefault(KEY, "fallback"));
            // With a null context there is no resource to read, and the result is the empty string
            // rather than null.
            assertEquals("", MainThreadUtils.getLocalizedString(null, KEY, res));
        } finally {
            config.theme = saved;
        }
    }

    @Test
    public void runsInlineOnTheMainThreadAndPostsFromOthers() throws Exception {
        List<String> ran = new ArrayList<>();
        // On the test thread, which Robolectric treats as the main thread, the task runs before
        // runOnMainThread returns.
        MainThreadUtils.runOnMainThread(() -> ran.add("inline"));
        assertEquals(List.of("inline"), ran);

        // From a worker thread the task is posted rather than run, and the lambda records which
        // looper it actually ran on.
        Thread worker = new Thread(() -> MainThreadUtils.runOnMainThread(
                () -> ran.add(Looper.myLooper() == Looper.getMainLooper() ? "main" : "other")));
        worker.start();
        worker.join(60_000);
        // After the worker finishes, the list still holds only one entry: the posted task waits in
        // the paused main looper until idleMainLooper runs it, and then it records main.
        assertEquals(1, ran.size());
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("inline", "main"), ran);
        assertTrue(MainThreadUtils.isMainThread());
    }
}
