package events

/** A change of the v3 session: one started, or the running one ended. */
sealed interface SessionEvent

/** A v3 session started: its id, the partial id of its record and its start in milliseconds. */
class SessionStartedEvent(val sessionId: String, val partialId: Int, val startTime: Long) : SessionEvent

/** The running v3 session ended. */
object SessionEndedEvent : SessionEvent
