// Stands in for Glide's disk cache (com.bumptech.glide.load.engine.cache.DiskCache) under the name the
// decompiled code gives it, as far as it is called: a key's cached file (get, here getTempDir), null when the
// cache has none.
package app.cache

import java.io.File
import state.ActivityLifecycleState

interface ImageDiskCache {
    fun getTempDir(state: ActivityLifecycleState?): File?
}
