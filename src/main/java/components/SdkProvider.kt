package components

import app.background.ReproConfigProvider
import app.clips.files.Operation
import app.executor.OrderedExecutor
import norlavo.LoggingController
import norlavo.ReplayStateBroadcaster
import norlavo.SessionCleanupHandler
import norlavo.SessionMetadataStore
import norlavo.SessionStorage

/** The session replay's parts that its controller is built on. */
internal class SdkProvider(
    val storage: SessionStorage,
    val syncCleanup: SessionCleanupHandler,
    val directoryProvider: LoggingController,
    val executor: OrderedExecutor,
    val metadataRepository: SessionMetadataStore,
    val fileOps: Operation,
    val featureConfig: ReproConfigProvider,
    val configHolder: ReplayStateBroadcaster,
)
