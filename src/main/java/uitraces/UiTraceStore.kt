package uitraces

import screen.ScreenInfo
import tracing.TraceMetrics

/** The running UI traces of one kind, kept until they end or a new session starts. */
interface UiTraceStore {
    /** Ends the trace named [name] on [screen]; null when no such trace is running. */
    fun endTrace(name: String, screen: ScreenInfo): TraceMetrics?

    /** Moves the running traces over to the session that has just started. */
    fun handleNewSession(sessionId: String)
}
