package networkcache

import apm.logging.ApmLogger
import app.apm.ApmConfigProvider
import app.util2.CoreSettings
import storage.FileStorage

/** The APM's network requests kept in the internal and external storage. */
class NetworkRequestCache(
    val internalStorage: FileStorage,
    val externalStorage: FileStorage,
    val settings: CoreSettings,
    val config: ApmConfigProvider?,
    val logger: ApmLogger,
    val listener: Any?,
)
