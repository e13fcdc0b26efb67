package app.sync2

import plugins.PluginDispatcher
import registry.RegistrationEntry
import retry.RetryPolicy
import settings.SyncSettings
import threading.ThreadPolicy
import tasks2.NamedExecutorService

class SyncConfig(  interval: Long,
    cache: PluginDispatcher,
    settings: SyncSettings,
    retryPolicy: RetryPolicy,
    clickHandler: ListItemClickHandler,
    scheduler: NamedExecutorService,
    mainThreadExecutor: RegistrationEntry,
    threadPolicy: ThreadPolicy
) {

    /**
     * Only cache and scheduler become readable properties; the other constructor arguments are not
     * kept on a SyncConfig.
     */
    val cache: PluginDispatcher = cache
    val scheduler: NamedExecutorService = scheduler
}
