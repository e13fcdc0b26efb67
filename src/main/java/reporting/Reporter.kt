package reporting

import apm.logging.ApmLogger
import com.instabug.library.internal.storage.cache.db.DatabaseManager

/** Reports the APM's records from the SDK's database. */
class Reporter(val holder: DatabaseManager, val logger: ApmLogger)
