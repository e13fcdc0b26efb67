package app.util3

import com.bumptech.glide.e_2

object ResultLogger {
    /**
     * The result's value, or [default] after reporting its failure as a non-fatal of [level].
     */
    @JvmStatic
    fun <T> getOrReportError(level: Int, result: Result<T>, default: T, message: String): T {
        reportError(level, result, message, null)
        return result.getOrDefault(default)
    }

    /**
     * Reports a failed result as a non-fatal of [level] and logs it under [tag], "IBG-Core" if none.
     */
    @JvmStatic
    @JvmName("logIfFailed")
    fun reportError(level: Int, result: Result<*>, message: String, tag: String?) {
        val throwable = result.exceptionOrNull() ?: return
        val fullMessage = ErrorMessages.get(message, throwable)
        Logger2.report(level, fullMessage, throwable)
        e_2.s(tag ?: "IBG-Core", fullMessage, throwable)
    }

    /** [getOrReportError] and [reportError] under the names the file and hub operations use. */
    @JvmStatic
    fun <T> getOrReport(level: Int, result: Result<T>, default: T, message: String): T =
        getOrReportError(level, result, default, message)

    @JvmStatic
    fun report(level: Int, result: Result<*>, message: String, tag: String?) = reportError(level, result, message, tag)
}
