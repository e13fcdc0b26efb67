package app.lorsarix.cache

import app.report.CrashReport

/** The fatal hangs detected and not yet sent to the SDK's server. */
interface LorsaRixRepository {
    fun insert(report: CrashReport)

    fun syncFatalHangs()

    fun clear()
}
