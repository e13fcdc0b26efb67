package diagnostics

import crash.CrashReporter

/** Hooks for errors the app catches itself, so they still show up in the crash reporter's log. */
object ErrorHooks {
    /** A caught error that the caller has handled (for example a marker icon that failed to draw). */
    @JvmStatic
    fun reportHandledError() {
        CrashReporter.getInstance().log("Handled error")
    }
}
