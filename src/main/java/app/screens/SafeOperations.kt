package app.screens

import com.bumptech.glide.e_2

/**
 * Runs [block]; a failure is logged with [message] and the exception's own message, and gives
 * [onError]'s value instead.
 */
internal inline fun <T> safePrefsOperation(block: () -> T, message: () -> String, onError: (Throwable) -> T): T =
    try {
        block()
    } catch (e: Exception) {
        e_2.s("IBG-Core", message() + e.message, e)
        onError(e)
    }

internal inline fun safePrefsOperation(block: () -> Unit, message: () -> String) =
    safePrefsOperation(block, message) { }
