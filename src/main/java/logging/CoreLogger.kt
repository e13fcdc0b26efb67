package logging

import com.bumptech.glide.e_2

/**
 * Logs the core's file and store steps: steps and details under "IBG-Core", notices and problems
 * under the given tag.
 */
object CoreLogger {
    fun logStep(message: String) {
        e_2.t("IBG-Core", message)
    }

    fun logDetail(message: String) {
        e_2.q("IBG-Core", message)
    }

    fun logNotice(message: String, tag: String) {
        e_2.x(tag, message)
    }

    fun logProblem(message: String, tag: String) {
        e_2.w(tag, message)
    }

    /** The same steps under the level names the file operations use. */
    fun logVerbose(message: String) = logStep(message)

    fun logDebug(message: String) = logDetail(message)

    fun logWarning(message: String, tag: String) = logProblem(message, tag)

    @JvmStatic
    fun error(message: String, tag: String, throwable: Throwable) {
        e_2.s(tag, message, throwable)
    }

    /** The text reported when the step described by message fails. */
    fun formatMessage(message: String): String = message
}
