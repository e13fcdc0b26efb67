package app.tasks2

import app.callbacks.SpanDirectoriesCallback
import norlavo.SessionDirectory

/** Kind 5: the bytes that the listed session replay directories hold together, their aggregate size. */
internal class Factory(val kind: Int) : SpanDirectoriesCallback {
    override fun invoke(directories: List<SessionDirectory>): Any =
        directories.sumOf { session -> session.directory.walk().filter { it.isFile }.sumOf { it.length() } }
}
