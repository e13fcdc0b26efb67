package sessionflow

import crash.CrashCallbacks
import plugins.CoreProvider

/** The trace callbacks that the APM's core registers, in order. */
class TraceProvider(val first: CrashCallbacks, val second: CrashCallbacks) : CoreProvider
