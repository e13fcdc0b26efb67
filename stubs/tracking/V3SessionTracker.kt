// Stands in for the SDK library's v3 session manager (com.instabug.library.sessionV3.manager.a, obfuscated):
// the session that runs now, as the session replay controller reads it: the SDK's own session manager's
// (session.data.SessionManager), started in the foreground.
package tracking

import session.factory.ServiceLocator

object V3SessionTracker {
    /** The running v3 session, or null before one starts. */
    val currentSession: Session?
        get() = ServiceLocator.sessionManagerLazy.value.currentSession?.let { Session(it) }

    class Session(session: session.data.SessionManager.Session) {
        val id: String = session.id
        val partialId: Int = session.serial.toInt()
        val startInfo = StartInfo(session.startMillis * 1000)
    }

    /** When the session started (microseconds); the SDK's sessions start as an activity does, in the foreground. */
    class StartInfo(val startTimeMicros: Long) {
        fun isBackground(): Boolean = false
    }
}
