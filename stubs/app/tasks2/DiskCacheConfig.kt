// Stands in for Glide's LRU disk cache (DiskLruCacheWrapper) as the decompiled code builds it: its write locker
// (dispatcher), directory, size limit and safe-key generator (handler). A key's file is looked up in the
// library's own wrapper over the same directory and size, opened on first use.
package app.tasks2

import app.cache.ImageDiskCache
import app.plugins.PluginDispatcher
import com.bumptech.glide.load.engine.cache.DiskCache
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper
import java.io.File
import state.ActivityLifecycleState

class DiskCacheConfig : ImageDiskCache {
    @JvmField
    var dispatcher: PluginDispatcher? = null

    @JvmField
    var directory: File? = null

    @JvmField
    var maxSize: Long = 0

    @JvmField
    var handler: Any? = null

    private val cache: DiskCache by lazy { DiskLruCacheWrapper.create(directory, maxSize) }

    override fun getTempDir(state: ActivityLifecycleState?): File? = cache.get(state)
}
