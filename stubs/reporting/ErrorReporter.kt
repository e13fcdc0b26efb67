// Stands in for the SDK library's outlined non-fatal report of a caught error: the message begun in the builder,
// followed by the error's message, handed with the cause to the tree's reporter (util.IssueReporter); appendException
// and appendError then begin the log line that follows it.
package reporting

import util.IssueReporter

object ErrorReporter {
    @JvmStatic
    fun reportWithMessage(error: Throwable, message: StringBuilder, cause: Throwable, level: Int) {
        message.append(error.message)
        IssueReporter.reportNonFatal(level, message.toString(), cause)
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
