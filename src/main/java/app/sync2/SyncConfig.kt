/*
 * Groups sync dependencies passed in through the constructor. Of these, it exposes the plugin
 * dispatcher as cache and the named executor service as scheduler, both as read-only properties.
 */
package app.sync2

import plugins.PluginDispatcher
import app.util3.RegistrationEntry
import retry.RetryPolicy
import app.features.SyncSettings
import threading.ThreadPolicy
import tasks2.NamedExecutorService
import app.util2.ListItemClickHandler

class SyncConfig(  interval: Long,
    cache: PluginDispatcher,
    settings: SyncSettings,
    retryPolicy: RetryPolicy,
    clickHandler: ListItemClickHandler,
    scheduler: NamedExecutorService,
    mainThreadExecutor: RegistrationEntry,
    threadPolicy: ThreadPolicy
) {

    val cache: PluginDispatcher = cache
    val scheduler: NamedExecutorService = scheduler
}
