package appcheck

import callbacks.LiveAppChecker
import crash.CrashCallbacks

/** Checks that the app is live ([checker]) and reports through [callbacks]. */
class AppCheckService(val checker: LiveAppChecker, val callbacks: CrashCallbacks)
