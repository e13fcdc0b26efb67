package app.util3

/**
 * The value, or [default] after reporting the failure as a non-fatal.
 */
fun <T> Result<T>.getOrReport(default: T, message: String): T =
    ResultLogger.getOrReportError(0, this, default, message)

/**
 * Reports the failure, if any, as a non-fatal and gives the result back.
 */
fun <T> Result<T>.reportIfFailed(message: String): Result<T> {
    ResultLogger.reportError(0, this, message, null)
    return this
}
