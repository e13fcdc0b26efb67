/*
 * Starts a view intent on the package's market URI.
 */
package store;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens this app's page in the store app.
 */
public final class StoreOpener {
    public static void open(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // A non-activity context can start activities only into a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
