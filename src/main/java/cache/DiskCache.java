package cache;

import android.content.Context;

import java.io.File;

/** A cache of one type kept in a file of the app's cache directory, named [path]; [name] names the cache. */
public class DiskCache {
    public final String name;
    public final Class<?> type;
    public final File cacheFile;

    public DiskCache(Context context, String name, String path, Class<?> type) {
        this.name = name;
        this.type = type;
        this.cacheFile = new File(context.getCacheDir(), path);
    }
}
