package dbaccess

import apm.logging.ApmLogger
import com.instabug.library.internal.storage.cache.db.DatabaseManager
import experiments.ExperimentsCache

/** The APM's access to the SDK's database, its logger and, when set, its experiments and task runner. */
class Database(
    var databaseHolder: DatabaseManager?,
    var logger: ApmLogger?,
    val experiments: ExperimentsCache?,
    val flag: Boolean,
) {
    constructor() : this(null, null, null, false)

    var taskHandler: Any? = null
}
