package app.lifecycle

/** What the session dependencies give for index 7 or an unknown index. */
object DefaultSessionProvider
