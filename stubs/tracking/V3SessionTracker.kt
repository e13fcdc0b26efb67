// Stands in for the SDK library's v3 session manager (com.instabug.library.sessionV3.manager.a, obfuscated):
// the session that runs now, as the session replay controller reads it.
package tracking

import com.instabug.library.model.v3Session.IBGInMemorySession

object V3SessionTracker {
    /** The running v3 session, or null before one starts. */
    val currentSession: Session?
        get() = com.instabug.library.sessionV3.manager.a.a.e()?.let { Session(it) }

    class Session(session: IBGInMemorySession) {
        val id: String = session.id
        val partialId: Int = session.randomID.toInt()
        val startInfo = StartInfo(session.startTime)
    }

    /** When the session started: in the background it has no foreground start (-1). */
    class StartInfo(private val time: com.instabug.library.model.v3Session.k) {
        val startTimeMicros: Long get() = time.b()

        fun isBackground(): Boolean = time.e()
    }
}
