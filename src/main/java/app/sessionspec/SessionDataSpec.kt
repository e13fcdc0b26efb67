package app.sessionspec

/** Names the session whose data a feature is asked for. */
class SessionDataSpec(val sessionId: String)
