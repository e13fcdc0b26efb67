package logging

import com.bumptech.glide.e_2

/**
 * Logs under the tag of the calling feature.
 */
object SdkLogger {
    fun debug(message: String, tag: String) {
        e_2.q(tag, message)
    }

    fun info(message: String, tag: String) {
        e_2.x(tag, message)
    }

    /** The text reported when the step described by message fails. */
    fun errorMessage(message: String): String = message
}
