// Stands in for the SDK library's non-fatal report as the decompiled code calls it (a kind, the
// message, the cause): handed to the library's own IBGDiagnostics.
package util

import com.instabug.library.diagnostics.IBGDiagnostics

object IssueReporter {
    @JvmStatic
    fun reportNonFatal(kind: Int, message: String, cause: Throwable) = IBGDiagnostics.reportNonFatal(cause, message)
}
