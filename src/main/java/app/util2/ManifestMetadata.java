package app.util2;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The application's manifest meta-data; metaData is null when the manifest has none or the
 * package cannot be read.
 */
public final class ManifestMetadata {
    public final Object metaData;

    private ManifestMetadata(Object metaData) {
        this.metaData = metaData;
    }

    public static ManifestMetadata from(Context context) {
        try {
            return new ManifestMetadata(context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData);
        } catch (PackageManager.NameNotFoundException e) {
            return new ManifestMetadata(null);
        }
    }
}
