package app.di.factory

import app.background.ReproStepsJob
import app.background.ReproTask
import app.background.SavingDirectory
import app.background.ScreenshotCleanupJob
import app.carwash.HubController
import app.carwash.LogStore
import app.screens.ListItemClickHandler
import app.carwash.LogEventListener
import feedback.EventLogger
import replay.ReplayRegistry

/** The SDK's services that [ServiceFactory] builds, each once, on first use. */
internal object CoreServices {
    val hubController = lazy { ServiceFactory.FACTORY_2() as HubController }
    val loginRepository = lazy { ServiceFactory.FACTORY_5() as LogStore }
    val limitedLoginRepository = lazy { ServiceFactory.FACTORY_10() as LogStore }
    val reproConfiguration = lazy { ServiceFactory.FACTORY_12() as ReproTask }
    val savingDirectory = lazy { ServiceFactory.FACTORY_13() as SavingDirectory }
    val screenshotCleanupJob = lazy { ServiceFactory.FACTORY_14() as ScreenshotCleanupJob }
    val reproStepsJob = lazy { ServiceFactory.FACTORY_16() as ReproStepsJob }
    val screenRoot = lazy { ServiceFactory.FACTORY_19() as ListItemClickHandler }

    /** Logs each user step to session replay's logs. */
    val userStepsLogger = lazy { EventLogger(LogEventListener(ReplayRegistry.logStore.value)) }
}

val CoreRegistry.hubController: Lazy<HubController> get() = CoreServices.hubController

/** The data hub's IBG logs store. */
val CoreRegistry.loginRepository: Lazy<LogStore> get() = CoreServices.loginRepository

/** The data hub's network logs store. */
val CoreRegistry.limitedLoginRepository: Lazy<LogStore> get() = CoreServices.limitedLoginRepository

/** The repro tasks, told together of a configuration change. */
val CoreRegistry.reproConfiguration: Lazy<ReproTask> get() = CoreServices.reproConfiguration

val CoreRegistry.screenshotCleanupJob: Lazy<ScreenshotCleanupJob> get() = CoreServices.screenshotCleanupJob

internal val CoreRegistry.screenRoot: Lazy<ListItemClickHandler> get() = CoreServices.screenRoot

/** The data hub's stores: IBG logs, then network logs. */
fun CoreRegistry.handlers(): List<LogStore> = listOf(loginRepository.value, limitedLoginRepository.value)

fun CoreRegistry.savingDirectory(): SavingDirectory = CoreServices.savingDirectory.value

fun CoreRegistry.reproStepsCaptor(): ReproStepsJob = CoreServices.reproStepsJob.value

fun CoreRegistry.getReproStepsJob(): ReproStepsJob = CoreServices.reproStepsJob.value

/** The repro steps captured so far, which an incident's state takes. */
fun CoreRegistry.getReproStepsProvider(): ReproStepsJob = CoreServices.reproStepsJob.value

/** The directory of the visual repro steps' screenshots. */
fun CoreRegistry.getScreenshotsProvider(): SavingDirectory = CoreServices.savingDirectory.value
