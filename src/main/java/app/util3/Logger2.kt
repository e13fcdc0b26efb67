package app.util3

import com.instabug.library.diagnostics.IBGDiagnostics

/**
 * Reports the SDK's own failures as non-fatals of the given level.
 */
object Logger2 {
    @JvmStatic
    fun report(level: Int, message: String, throwable: Throwable) {
        IBGDiagnostics.reportNonFatal(throwable, message, level)
    }
}
