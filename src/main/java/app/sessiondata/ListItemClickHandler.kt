package app.sessiondata

import app.database.Database
import session.core.SessionCore

/** Where a session's experiments are written: the SDK database. */
object ListItemClickHandler {
    val database: Database
        get() = SessionCore.getInstance().database
}
