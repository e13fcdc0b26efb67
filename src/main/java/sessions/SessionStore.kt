package sessions

import apm.logging.ApmLogger
import app.apm.ApmConfigProvider
import dispatching.PluginDispatcher
import handlers.ChainedHandler

/** The APM's sessions: what the configuration allows, the value dispatcher, the handler chain and the logger. */
class SessionStore(
    val config: ApmConfigProvider?,
    val limits: ApmConfigProvider?,
    val valueHandler: PluginDispatcher,
    val handler: ChainedHandler,
    val logger: ApmLogger,
) : SessionRepository
