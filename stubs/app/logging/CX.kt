// Stands in for CameraX's logger (androidx.camera.core.Logger) under a renamed name: errors, debug
// lines and warnings with their cause, written through the library's own logger.
package app.logging

import androidx.camera.core.Logger

object CX {
    fun error(tag: String, message: String) = Logger.e(tag, message)

    fun debug(tag: String, message: String) = Logger.d(tag, message)

    fun warningWithThrowable(tag: String, message: String, cause: Throwable) = Logger.w(tag, message, cause)
}
