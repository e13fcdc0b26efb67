// Stands in for the SDK library's non-fatal report as the decompiled code calls it (a kind, the
// message, the cause): the cause's type and the frame that threw it, with the message and the kind as its
// priority, go to the non-fatals' store (app.carwash.DispatchTask kind 5) one at a time, in order, on one thread:
// its look-up and insert of a report's row must not run beside another report's.
package util

import app.carwash.DispatchTask
import app.executor.ExecutorHelper
import nonfatalmodel.NonFatalEvent

object IssueReporter {
    @JvmStatic
    fun reportNonFatal(kind: Int, message: String, cause: Throwable) {
        val nonFatal = NonFatalEvent()
        nonFatal.exceptionType = cause.javaClass.name
        cause.stackTrace.firstOrNull()?.let {
            nonFatal.declaringClass = it.className
            nonFatal.fileName = it.fileName
            nonFatal.methodName = it.methodName
            nonFatal.lineNumber = it.lineNumber
        }
        nonFatal.message = message
        nonFatal.priority = kind
        ExecutorHelper.post({ DispatchTask(nonFatal, 5).call() }, "non-fatals-executor")
    }
}
