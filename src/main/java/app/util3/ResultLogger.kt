package app.util3

import com.bumptech.glide.e_2

object ResultLogger {
    /**
     * The result's value, or [default] after reporting its failure as a non-fatal of [level].
     */
    @JvmStatic
    fun <T> getOrReportError(level: Int, result: Result<T>, default: T, message: String): T {
        result.exceptionOrNull()?.let {
            val fullMessage = ErrorMessages.get(message, it)
            Logger2.report(level, fullMessage, it)
            e_2.s("IBG-Core", fullMessage, it)
        }
        return result.getOrDefault(default)
    }
}
