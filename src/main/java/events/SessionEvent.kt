package events

import app.features.FeatureEvent

/** A change of the v3 session, sent to the feature listeners: one started, or the running one ended. */
sealed class SessionEvent : FeatureEvent("v3_session")

/** A v3 session started: its id, the partial id of its record and its start in milliseconds. */
class SessionStartedEvent(val sessionId: String, val partialId: Int, val startTime: Long) : SessionEvent()

/** The running v3 session ended. */
object SessionEndedEvent : SessionEvent()
