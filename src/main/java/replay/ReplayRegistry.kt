package replay

import app.config.NorlaVoConfigurations
import app.di.factory.CoreRegistry
import app.monitoring.LoggingMonitor
import norlavo.LoggingController
import norlavo.NorlaVoDefaults
import norlavo.SessionLogStore
import norlavo.SessionStorage

/**
 * The session replay's shared services, each made on first use: its limits (the defaults until
 * the features response changes them), its files, its logging limits and its log store.
 */
internal object ReplayRegistry {
    val configurations = lazy {
        NorlaVoConfigurations(
            NorlaVoDefaults.norlaVoMaxSdkMb.second,
            NorlaVoDefaults.norlaVoMaxSessionMb.second,
            NorlaVoDefaults.norlaVoMaxSessionScreenshotsMb.second,
            NorlaVoDefaults.norlaVoSamplingRate.second,
            NorlaVoDefaults.norlaVoMaxLogs.second,
        )
    }

    val storage = lazy { SessionStorage(CoreRegistry.orderedExecutor()) }

    val loggingController = lazy { LoggingController(configurations.value) }

    val logStore = lazy {
        SessionLogStore(CoreRegistry.orderedExecutor(), storage.value, loggingController.value, LoggingMonitor())
    }
}
