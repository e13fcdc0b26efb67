package app.util3

/**
 * The value, or [default] after reporting the failure as a non-fatal.
 */
fun <T> Result<T>.getOrReport(default: T, message: String): T =
    ResultLogger.getOrReportError(0, this, default, message)
