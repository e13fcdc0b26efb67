/*
 * Checks that ScreenshotResultTask reports to its save callback according to its success flag.
 * Success passes the given uri to onSuccess, while failure passes an IOException to onError.
 */
package app.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.instabug.library.util.BitmapUtils;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotResultTaskTest {
    private Uri saved;
    private Throwable error;

    private final BitmapUtils.OnSaveBitmapCallback callback = new BitmapUtils.OnSaveBitmapCallback() {
        @Override
        public void onSuccess(Uri uri) {
            saved = uri;
        }

        @Override
        public void onError(Throwable throwable) {
            error = throwable;
        }
    };

    @Test
    public void tellsTheSavedFileOrTheFailedSave() {
        Uri uri = Uri.parse("file:///data/screenshot.png");
        new ScreenshotResultTask(true, callback, uri).run();
        assertEquals(uri, saved);
        assertNull(error);

        // Cleared so that the second run's assertion shows a failed save does not call onSuccess.
        saved = null;
        new ScreenshotResultTask(false, callback, uri).run();
        assertNull(saved);
        assertTrue(error instanceof IOException);
    }
}
