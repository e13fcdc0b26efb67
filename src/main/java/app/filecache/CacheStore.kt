package app.filecache

import java.io.File

/**
 * A cache folder of JSON text files; the tasks look the folder up through [provider] on first use
 * and keep it in [directory].
 */
class CacheStore(val provider: Provider) {
    var directory: File? = null

    fun interface Provider {
        fun provide(): File?
    }
}
