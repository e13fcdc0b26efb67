package app.util3

import util.IssueReporter

/**
 * Reports the SDK's own failures as non-fatals of the given level, kept by the tree's reporter.
 */
object Logger2 {
    @JvmStatic
    fun report(level: Int, message: String, throwable: Throwable) {
        IssueReporter.reportNonFatal(level, message, throwable)
    }
}
