package app.lifecycle

import app.sessiondata.ListItemClickHandler
import app.sessiondata.SessionRepository

/** The session dependencies that session writes use, each built on first use. */
internal object SessionEntryPoint {
    val listItemClickHandler: Lazy<ListItemClickHandler> =
        lazy { SessionDependencyFactory.listItemClickHandlerProvider() as ListItemClickHandler }
    val sessionRepository: Lazy<SessionRepository> =
        lazy { SessionDependencyFactory.sessionStoreProvider() as SessionRepository }
}
