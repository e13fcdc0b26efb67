/*
 * Checks the two paths by which a screenshot reaches the SDK's invocation callback.
 * ScreenshotObserver gets a content resolver backed by a stub media provider, and its onChange is
 * fed item uris with change flags. Requests land in a queue, with null uris stored as "none". The
 * last test uses ScreenCaptureListener with an SdkProvider whose listener reference starts empty.
 */
package app.screenrecording.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.SdkProvider;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotInvocationTest {
    /** One image row, whose name and path the test sets. */
    public static class Images extends ContentProvider {
        /**
         * Static, so the provider instance that Robolectric creates reads the values the test
         * sets; they persist between tests, so each test sets both before use.
         */
        static String name, path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The row's values follow the caller's projection in order: an id of 1, then name,
            // then path.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {1, name, path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final LinkedBlockingQueue<Object> requests = new LinkedBlockingQueue<>();

    private ScreenshotObserver observer() {
        // Registers the stub under the authority "media", which MediaStore image uris use, so the
        // observer's queries reach it.
        Robolectric.setupContentProvider(Images.class, "media");
        return new ScreenshotObserver(null, RuntimeEnvironment.getApplication().getContentResolver(),
                uri -> requests.add(uri == null ? "none" : uri));
    }

    @Test
    public void aSavedScreenshotOpensTheSdkWithItsFile() throws Exception {
        Images.name = "Screenshot_20261214.png";
        Images.path = "/storage/emulated/0/Pictures/Screenshots/Screenshot_20261214.png";
        ScreenshotObserver observer = observer();
        Uri item = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/42");
        // An insert (ContentResolver flag 4) followed by an update (flag 8) of the same item is
        // the sequence that leads to a request.
        observer.onChange(false, item, 4);
        observer.onChange(false, item, 8);
        // The expected request is a file uri built from the row's path, not the content uri; poll
        // waits up to five seconds for it.
        assertEquals(Uri.fromFile(new java.io.File(Images.path)), requests.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void otherChangesAndImagesAreIgnored() throws Exception {
        Images.name = "Screenshot_1.png";
        Images.path = "/storage/emulated/0/Pictures/Screenshots/Screenshot_1.png";
        ScreenshotObserver observer = observer();
        Uri item = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/42");
        // the collection itself, and an update without an insert
        observer.onChange(false, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 12);
        observer.onChange(false, item, 8);
        // lastFlags of 0 shows that neither the collection uri's change (flags 12) nor the lone
        // update was kept as pending state.
        assertEquals(0, observer.lastFlags);
        // a camera photo
        Images.name = "IMG_1.jpg";
        Images.path = "/storage/emulated/0/DCIM/Camera/IMG_1.jpg";
        observer.onChange(false, item, 4);
        observer.onChange(false, item, 8);
        // The insert-then-update sequence does happen here, but the name and path are a camera
        // photo's, so nothing is requested within 300 ms.
        assertNull(requests.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void aScreenCaptureRequestsAnInvocationOnlyWithAListener() {
        SdkProvider provider = new SdkProvider();
        ScreenCaptureListener listener = new ScreenCaptureListener(provider);
        // No listener is set yet, so the capture produces no request.
        listener.onScreenCaptured();
        assertNull(requests.poll());
        provider.listenerRef.set(uri -> requests.add(uri == null ? "none" : uri));
        listener.onScreenCaptured();
        // The capture passes a null uri, which the queuing lambda records as "none".
        assertEquals("none", requests.poll());
    }
}
