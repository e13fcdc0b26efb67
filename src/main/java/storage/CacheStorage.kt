package storage

import android.content.Context
import java.io.File

object CacheStorage {
    /**
     * The app's internal cache directory, where the SDK keeps its local stores.
     */
    @JvmStatic
    fun getCacheDirectory(context: Context): File = context.cacheDir
}
