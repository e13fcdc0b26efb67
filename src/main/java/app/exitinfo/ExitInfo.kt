package app.exitinfo

import java.io.InputStream

/**
 * One past exit of the app's process as the system recorded it: its reason, when it happened, how
 * important the process was then, and its trace, opened only when asked for.
 */
class ExitInfo(
    @JvmField val reason: Int,
    @JvmField val timestamp: Long,
    @JvmField val importance: Int,
    private val trace: () -> InputStream?
) {
    fun traceStream(): InputStream? = trace()

    override fun toString(): String = "ExitInfo(reason=$reason, timestamp=$timestamp, importance=$importance)"
}
