// Stands in for the SDK library's trace log under a renamed name: a named trace from start to end,
// logged through the library's public IBGDiagnostics.logTrace.
package app.traces.report

import com.instabug.library.diagnostics.IBGDiagnostics

object TraceReporter {
    fun report(start: Long, end: Long, name: String) = IBGDiagnostics.logTrace(name, start, end)
}
