package app.clips.actions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import app.location.LocationManager;
import app.network.NetworkDataSource;

import com.torlarel.app.clips.models.MediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PickedMediaInfoTest {
    /** A gallery that knows one video. */
    public static final class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "video/mp4"; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[] {"beach.mp4"});
            return cursor;
        }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aPickedFileIsNamedAndTypedByItsProviderElseUnknown() {
        Robolectric.buildContentProvider(Gallery.class).create("gallery.test");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        Application app = RuntimeEnvironment.getApplication();
        ClipsViewModel clips = new ClipsViewModel(app, new NetworkDataSource(), new LocationManager(app));

        Uri video = Uri.parse("content://gallery.test/media/7");
        assertEquals(new MediaInfo(video, "beach.mp4", "video/mp4", "mp4"), clips.getMediaInfo(video));

        Uri gone = Uri.parse("content://nowhere.test/media/8");
        assertEquals(new MediaInfo(gone, "unknown", "unknown", "unknown"), clips.getMediaInfo(gone));
    }
}
