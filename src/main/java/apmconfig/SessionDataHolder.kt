package apmconfig

import apm.logging.ApmLogger
import com.instabug.library.internal.storage.cache.db.DatabaseManager

/** The APM sessions' data in the SDK's database. */
class SessionDataHolder(val databaseManager: DatabaseManager, val logger: ApmLogger)
