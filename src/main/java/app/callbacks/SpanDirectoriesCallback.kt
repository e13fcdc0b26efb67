package app.callbacks

import norlavo.SessionDirectory

/** Receives the session replay's session directories once they are listed. */
internal fun interface SpanDirectoriesCallback {
    fun invoke(directories: List<SessionDirectory>)
}
