package sync

import app.executor.OrderedExecutor
import prefs.PreferencesStore
import syncdata.SyncDataMapper
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService

/** The SDK's sync: its ordered work, data mapper, stored state, scheduling and main-thread executors. */
class SyncManager(
    val executor: OrderedExecutor,
    val mapper: SyncDataMapper,
    val preferences: PreferencesStore,
    val scheduler: ScheduledExecutorService,
    val mainExecutor: Executor,
)
