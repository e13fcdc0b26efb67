package app.lifecycle

/** The session events handler of the session dependencies (provider index 6). */
object SessionEventsHandler
