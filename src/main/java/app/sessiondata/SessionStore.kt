package app.sessiondata

/** The session store of the session dependencies (provider index 1). */
object SessionStore
