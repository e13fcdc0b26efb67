package cache

import android.webkit.WebStorage

/**
 * A web page's "nocache=true" wish: a screen that loads such a page marks it, and when the screen
 * goes away what the page stored on the device (local storage, databases) is dropped.
 */
object WebCache {
    /** Set while a page that asked not to be cached is shown. */
    @Volatile
    var noCache: Boolean = false
        private set

    fun enableNoCache() {
        noCache = true
    }

    /** Drops the pages' stored data when a no-cache page was shown, and clears the mark. */
    fun clearNoCache() {
        if (noCache) {
            WebStorage.getInstance().deleteAllData()
            noCache = false
        }
    }
}
