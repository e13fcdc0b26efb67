// Stands in for the SDK library's outlined non-fatal report of a caught error: the message begun in the builder,
// followed by the error's message, handed with the cause to the library's own IBGDiagnostics; appendException
// and appendError then begin the log line that follows it.
package reporting

import com.instabug.library.diagnostics.IBGDiagnostics

object ErrorReporter {
    @JvmStatic
    fun reportWithMessage(error: Throwable, message: StringBuilder, cause: Throwable, level: Int) {
        message.append(error.message)
        IBGDiagnostics.reportNonFatal(cause, message.toString(), level)
    }

    @JvmStatic
    fun appendException(error: Throwable, message: StringBuilder, cause: Throwable, level: Int, next: String): StringBuilder {
        reportWithMessage(error, message, cause, level)
        return StringBuilder(next)
    }

    @JvmStatic
    fun appendError(error: Throwable, message: StringBuilder, cause: Throwable, level: Int, next: String): StringBuilder =
        appendException(error, message, cause, level, next)
}
