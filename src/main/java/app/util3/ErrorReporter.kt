package app.util3

import com.bumptech.glide.e_2

/** Reports failures of the SDK's own background work to its log. */
object ErrorReporter {
    @JvmStatic
    fun report(error: Throwable) {
        e_2.s("IBG-Core", "Error in an SDK task: " + error, error)
    }

    @JvmStatic
    fun reportOutOfMemory(error: Throwable) {
        e_2.s("IBG-Core", "Out of memory in an SDK task", error)
    }

    /** A clip's video could not be cached ahead of playback. */
    @JvmStatic
    fun reportPreloadFailure() {
        android.util.Log.w("Clips", "Couldn't preload a clip")
    }
}
