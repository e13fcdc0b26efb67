package app.core5

import com.bumptech.glide.e_2

/** Logs a failed SDK API call under the SDK core's tag. */
object CoreLog {
    @JvmStatic
    fun reportError(api: String, error: Exception) {
        e_2.s("IBG-Core", "Error while running $api: ${error.message}", error)
    }
}
