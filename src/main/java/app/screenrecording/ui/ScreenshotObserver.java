package app.screenrecording.ui;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;

import app.executor.ExecutorHelper;
import norlavo.DispatchRunnable;
import sdk.InvocationRequestListener;

import java.util.Locale;

/**
 * Watches MediaStore images and hands the path of a newly saved screenshot to a worker thread.
 */
public final class ScreenshotObserver extends ContentObserver {
    public final ContentResolver resolver;
    public final InvocationRequestListener listener;
    public final String[] projection = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA
    };
    public final String imagesUriPrefix;

    // Change flags collected for the current screenshot
    public int lastFlags = 0;

    /**
     * Creates a content observer.
     *
     * @param handler The handler to run {@link #onChange} on, or null if none.
     */
    public ScreenshotObserver(Handler handler, ContentResolver contentResolver, InvocationRequestListener listener) {
        super(handler);
        this.imagesUriPrefix = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString();
        resolver = contentResolver;
        this.listener = listener;
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        onChange(selfChange, uri, 0);
    }

    /**
     * Only single item URIs pass, i.e. the images prefix followed by a numeric id such as "/42".
     * The collection URI itself is ignored.
     */
    @Override
    public final void onChange(boolean selfChange, Uri uri, int flags) {
        // Filter out other storage changes
        if (uri == null || !uri.toString().matches(imagesUriPrefix + "/[0-9]+")) {
            return;
        }

        // From API 30 on, the change flags (insert = 4, update = 8) are collected per screenshot
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if ((flags & 8) != 0 && (lastFlags & 4) == 0) {
                // An update without a preceding insert resets the collected flags
                lastFlags = 0;
            } else { // Collect this screenshot's signal flag
                lastFlags |= flags;
            }
        }

        // Go on only once both the insert and the update flags were collected
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R ||
                (((lastFlags & 4) != 0) &&
                        ((lastFlags & 8) != 0))) {

            // Clear flags for next screenshot detection
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                lastFlags = 0;
            }
            // Look for confirmation of the screenshot to the MediaStore by querying its latest update
            try (Cursor cursor = this.resolver.query(
                    uri,
                    projection,
                    null,
                    null,
                    null
            )) {
                // An empty or null cursor means the row is gone or unreadable, so nothing is
                // dispatched.
                if (cursor != null && cursor.moveToFirst()) {
                    // getColumnIndexOrThrow throws if the provider does not return the column.
                    String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    // Both the folder and the file name must look like a screenshot. Case is
                    // ignored by lowercasing with the default locale.
                    if (ScreenshotPatterns.screenshotPattern.matcher(path.toLowerCase(Locale.getDefault())).find() && name.toLowerCase(Locale.getDefault()).startsWith("screenshot")) {
                        ExecutorHelper.runOnWorker(new DispatchRunnable(15, this, path, false));
                    }
                }
            }
        }
    }
}
