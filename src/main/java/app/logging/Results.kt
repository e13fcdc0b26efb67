package app.logging

import app.util3.ErrorMessages
import app.util3.Logger2
import com.bumptech.glide.e_2

/**
 * A failed result is reported as a non-fatal and logged, with its throwable when [withThrowable].
 */
fun reportResult(result: Result<*>, message: String, withThrowable: Boolean) {
    val throwable = result.exceptionOrNull() ?: return
    val fullMessage = ErrorMessages.get(message, throwable)
    Logger2.report(0, fullMessage, throwable)
    if (withThrowable) e_2.s("IBG-Core", fullMessage, throwable) else e_2.r("IBG-Core", fullMessage)
}
