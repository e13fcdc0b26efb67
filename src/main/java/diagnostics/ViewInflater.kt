package diagnostics

import app.util3.Logger2
import com.bumptech.glide.e_2

object ViewInflater {
    /**
     * Completes message with the error's own message, reports it as a non-fatal of level with
     * cause, and logs it under the APM tag.
     */
    @JvmStatic
    fun reportError(error: Throwable, message: StringBuilder, cause: Throwable, level: Int) {
        val text = message.append(error.message).toString()
        Logger2.report(level, text, cause)
        e_2.s("IBG-APM", text, cause)
    }
}
