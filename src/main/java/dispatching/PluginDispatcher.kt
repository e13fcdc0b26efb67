package dispatching

import apm.logging.ApmLogger
import handlers.ChainedHandler

/** Hands the APM's values to their handlers, or its requests to the database; [kind] names the role. */
class PluginDispatcher(val kind: Int, val handler: ChainedHandler?, logger: ApmLogger?, val flag: Boolean) {
    constructor(kind: Int) : this(kind, null, null, false)

    var databaseHolder: Any? = null
    var logger: ApmLogger? = logger
}
