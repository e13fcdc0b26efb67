package utils

import app.util3.ResultLogger

/** Reports a failed result as a non-fatal, logged under "IBG-Core"; the result goes on unchanged. */
fun <T> Result<T>.reportOnFailure(message: String): Result<T> = also { ResultLogger.reportError(0, it, message, null) }
