package app.crashreporting

/** The crash reporting, offered to the crash-sent callback when metadata callbacks are on (BackgroundTask kind 23). */
object CrashReporter
