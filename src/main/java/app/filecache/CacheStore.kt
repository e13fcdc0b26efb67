package app.filecache

import app.clips.files.Entry

/**
 * A cache folder of JSON text files; the tasks look the folder up through [provider] on first use
 * and keep it in [directory].
 */
class CacheStore(val provider: Provider) {
    var directory: Entry? = null

    fun interface Provider {
        fun provide(): Entry?
    }
}
