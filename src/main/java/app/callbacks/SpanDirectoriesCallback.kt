package app.callbacks

import norlavo.SessionDirectory

/** Receives the session replay's session directories once they are listed; what it gives back is the listing's result. */
internal fun interface SpanDirectoriesCallback {
    fun invoke(directories: List<SessionDirectory>): Any?
}
