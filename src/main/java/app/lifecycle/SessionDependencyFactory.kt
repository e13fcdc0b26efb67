/*
 * Hands out session dependencies through no-argument providers. Each companion instance carries a
 * fixed index from 0 to 7, and invoke maps that index to a dependency. Most branches return an
 * existing object. The repository branch builds a new instance on each call, and the executor
 * branch asks ExecutorHelper for an executor. An index that matches no branch, including 7,
 * returns DefaultSessionProvider.
 */
package app.lifecycle

import app.configurations.ActionDispatcher
import app.executor.ExecutorHelper
import app.experiments.ExperimentService
import app.sessionconfig.SessionConfig
import app.sessiondata.ListItemClickHandler
import app.sessiondata.SessionRepository
import app.sessiondata.SessionStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import session.factory.ServiceLocator

/**
 * Provider for the session dependencies; [index] selects the dependency that [invoke] returns.
 */
class SessionDependencyFactory(arity: Int, private val index: Int) : Lambda<Any>(arity), Function0<Any> {

    /**
     * Branches compare against the companion providers' own indexes, so each provider resolves
     * only to its paired dependency. The first matching branch wins, which is why the indexes must
     * stay distinct.
     */
    override fun invoke(): Any = when (index) {
        experimentServiceProvider.index -> ExperimentService
        sessionStoreInstanceProvider.index -> SessionStore
        actionDispatcherProvider.index -> ActionDispatcher
        listItemClickHandlerProvider.index -> ListItemClickHandler
        // A new SessionRepository is built on every invoke, from the session config's feature
        // flags handler and the service locator's session instance.
        sessionStoreProvider.index -> SessionRepository(
            SessionConfig.getFeatureFlagsHandler(),
            ServiceLocator.sessionInstance
        )
        executorProvider.index -> {
            ExecutorHelper.getSingleThreadExecutor("v3-session")
        }

        sessionEventsHandlerProvider.index -> SessionEventsHandler
        else -> DefaultSessionProvider
    }

    companion object {
        /**
         * Every provider passes arity 0, which matches Function0's invoke taking no arguments.
         */
        val experimentServiceProvider = SessionDependencyFactory(0, 0)
        val sessionStoreInstanceProvider = SessionDependencyFactory(0, 1)
        val actionDispatcherProvider = SessionDependencyFactory(0, 2)
        val listItemClickHandlerProvider = SessionDependencyFactory(0, 3)
        val sessionStoreProvider = SessionDependencyFactory(0, 4)
        val executorProvider = SessionDependencyFactory(0, 5)
        val sessionEventsHandlerProvider = SessionDependencyFactory(0, 6)
        val defaultSessionProvider = SessionDependencyFactory(0, 7)
    }
}
