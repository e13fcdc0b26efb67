package sessionsync

/** What the session sync tells the bug reporting side: a session started, got its token, or ended. */
sealed class SessionSyncEvent

object SessionStartEvent : SessionSyncEvent()

/** The server's token for the session with this id; null while it has none. */
class SessionIdEvent(@JvmField val sessionId: Long, @JvmField val sessionToken: String?) : SessionSyncEvent()

class SessionEndEvent(@JvmField val sessionId: Long) : SessionSyncEvent()
