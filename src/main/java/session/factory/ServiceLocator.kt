/*
 * Holds process-wide session objects, each built on first access through Kotlin lazy, which by
 * default synchronizes so that concurrent first calls create a single instance. sessionInstance is
 * not cached and asks SessionCore on every access.
 */
package session.factory

import app.executor.ExecutorHelper
import app.session2.OperationQueue
import session.config.SessionConfigs
import session.config.SessionSettings
import session.core.SessionCore
import session.data.SessionManager
import session.data.SessionRepository
import app.storage2.SessionSchema
import session.source.SessionDataSource

object ServiceLocator {

    @JvmStatic
    val sessionInstance: SessionCore
        get() = SessionCore.getInstance()

    // Lazy initialization of singletons
    @JvmField
    val sessionServiceLazy = lazy {
        OperationQueue()
    }

    @JvmField
    val sessionManagerLazy = lazy {
        // SessionManager and SessionRepository each request the v3-session executor by name when
        // first built.
        val executor = ExecutorHelper.getSingleThreadExecutor("v3-session")
        val dao = SessionSchema(29) // Initialize in lazy block
        val dataSource = SessionDataSource(dao)
        SessionManager(
            executor, dataSource, SessionConfigs, SessionSettings
        )
    }

    @JvmField
    val sessionRepositoryLazy = lazy {
        SessionRepository(SessionConfigs, SessionSettings, ExecutorHelper.getSingleThreadExecutor("v3-session"))
    }

    @JvmField
    val mapLazy = lazy {
        HashMap<Any, Any>()
    }

}
