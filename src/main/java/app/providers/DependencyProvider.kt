package app.providers

import app.callback.Dispatcher
import app.callback.InsertNonFatalTask
import session.core.SessionCore

/** Hands the SDK's stores to their users. */
object DependencyProvider {
    /** The SDK events' repository: a holder whose dispatcher holds the SDK database. */
    fun obtainSessionRepository(): InsertNonFatalTask =
        InsertNonFatalTask(10, Dispatcher(10, SessionCore.getInstance().database, null), null)

    /** Opens the SDK database, creating its tables on first use. */
    fun initialize() {
        SessionCore.getInstance().database
    }
}
