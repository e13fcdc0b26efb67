/*
 * Builds services on demand by switching on a fixed integer index, so one lambda class serves as
 * twenty-three shared factory constants. Each FACTORY_n constant is bound to index n, and invoking
 * it runs that branch. Most branches construct a new object and pull collaborators from
 * CoreRegistry, ReplayRegistry, ActivityProvider and ExecutorHelper. Any index without its own
 * branch falls through to IndexedFactory(1).
 */
package app.di.factory

import analytics.AnalyticsHolder
import analytics.EventCounters
import app.background.ReproCaptor
import app.background.ReproJob
import app.background.ReproTask
import app.background.ReproStepsJob
import app.background.SavingDirectory
import app.background.ScreenshotCleanupJob
import app.core3.ActivityProvider
import app.carwash.Config
import app.carwash.HubController
import app.carwash.LogEventListener
import app.carwash.LogStore as LoginRepository
import app.carwash.AlidHolder
import app.settings.ManualStepsSettings
import bugreporting.BugReportingRequests
import app.executor.ExecutorHelper
import defaults.DefaultValues
import events.EventsHandler
import core.CoreFacade
import factories.IndexedFactory
import feedback.EventListener
import feedback.EventLogger
import feedback.StateCleaner
import handlers.StepsHandler
import kotlin.jvm.internal.Lambda
import modules.ModuleProvider
import prefs.PreferencesStore
import replay.ReplayRegistry
import screens.ScreenMonitor
import app.screens.ListItemClickHandler as ScreenRoot
import app.screens.ActivityScreensTracker as ScreensTracker
import sync.SyncManager
import syncdata.SyncDataMapper

/**
 * arity goes to the Lambda base class and index picks the branch; every companion instance passes
 * arity 0, matching the no-argument invoke.
 */
class ServiceFactory(arity: Int, @JvmField val index: Int) : Lambda<Any?>(arity), () -> Any? {
  /**
   * Nothing is cached, so each call reruns the branch; index 20 hands back DefaultValues.instance
   * and index 1 hands back CoreFacade.getCore() instead of constructing something.
   */
  override fun invoke(): Any? = when (index) {
    0 -> AnalyticsHolder().apply { counters = EventCounters() }
    1 -> {
      // Both dependencies are resolved but not passed on.
      CoreRegistry.screenRoot.value
      CoreRegistry.reproStepsCaptor()
      // This last expression is the block's value, so the caller receives whatever
      // CoreFacade.getCore() returns.
      CoreFacade.getCore()
    }
    2 -> HubController(CoreRegistry.orderedExecutor(), AlidHolder(), CoreRegistry.handlers())
    3 -> IndexedFactory(0)
    4 -> StateCleaner(CoreRegistry.orderedExecutor(), BugReportingRequests(CoreRegistry.hubController.value))
    // Indexes 5 and 10 build the same repository type and differ only in the Config limit (1000
    // versus 100) and the final argument (0 versus 1).
    5 -> LoginRepository(CoreRegistry.orderedExecutor(), Config(1000, CoreRegistry.getRemoteConfig()), 0)
    6 -> {
      // The spread copies this array into the vararg, so EventLogger gets the ReplayRegistry
      // listener first and the loginRepository listener after it.
      val listeners = arrayOf<EventListener>(LogEventListener(CoreRegistry.loginRepository.value))
      EventLogger(LogEventListener(ReplayRegistry.logStore.value), *listeners)
    }
    7 -> ManualStepsSettings()
    8 -> ScreenMonitor()
    9 -> {
      val orderedExecutor = CoreRegistry.orderedExecutor()
      val syncDataMapper = SyncDataMapper()
      // The store is created and then has preferences and editor assigned; with no application
      // context, both stay null.
      val preferencesStore = PreferencesStore(19, false)
      val context = ActivityProvider.getApplicationContext()
      val sharedPreferences = context?.getSharedPreferences("instabug", 0)
      preferencesStore.preferences = sharedPreferences
      preferencesStore.editor = sharedPreferences?.edit()
      SyncManager(
        orderedExecutor,
        syncDataMapper,
        preferencesStore,
        ExecutorHelper.getInstance().scheduledExecutor,
        ExecutorHelper.getInstance().mainExecutor,
      )
    }
    10 -> LoginRepository(CoreRegistry.orderedExecutor(), Config(100, CoreRegistry.getRemoteConfig()), 1)
    11 -> {
      // Same shape as index 6, but the second listener wraps limitedLoginRepository.
      val listeners = arrayOf<EventListener>(LogEventListener(CoreRegistry.limitedLoginRepository.value))
      EventLogger(LogEventListener(ReplayRegistry.logStore.value), *listeners)
    }
    12 -> ReproJob(
      listOf<ReproTask>(
        CoreRegistry.reproStepsCaptor(),
        CoreRegistry.screenshotCleanupJob.value,
      ),
    )
    13 -> SavingDirectory(CoreRegistry.orderedExecutor())
    14 -> ScreenshotCleanupJob(
      CoreRegistry.savingDirectory(),
      CoreRegistry.orderedExecutor(),
    )
    15 -> {
      // Both dependencies are resolved but not passed on.
      CoreRegistry.reproStepsCaptor()
      CoreRegistry.reproConfiguration.value
      StepsHandler(1)
    }
    16 -> ReproStepsJob(
      ReproCaptor(ExecutorHelper.getNamedExecutor("steps-executor")),
      CoreRegistry.orderedExecutor(),
    )
    17 -> ScreensTracker(
      CoreRegistry.screenRoot.value,
    )
    18 -> ModuleProvider(3)
    19 -> ScreenRoot()
    20 -> DefaultValues.instance
    21 -> EventsHandler()
    else -> IndexedFactory(1)
  }

  companion object {
    /**
     * Every constant uses arity 0 and an index equal to its suffix, so FACTORY_n always runs
     * branch n.
     */
    @JvmField val FACTORY_0: ServiceFactory = ServiceFactory(0, 0)
    @JvmField val FACTORY_1: ServiceFactory = ServiceFactory(0, 1)
    @JvmField val FACTORY_2: ServiceFactory = ServiceFactory(0, 2)
    @JvmField val FACTORY_3: ServiceFactory = ServiceFactory(0, 3)
    @JvmField val FACTORY_4: ServiceFactory = ServiceFactory(0, 4)
    @JvmField val FACTORY_5: ServiceFactory = ServiceFactory(0, 5)
    @JvmField val FACTORY_6: ServiceFactory = ServiceFactory(0, 6)
    @JvmField val FACTORY_7: ServiceFactory = ServiceFactory(0, 7)
    @JvmField val FACTORY_8: ServiceFactory = ServiceFactory(0, 8)
    @JvmField val FACTORY_9: ServiceFactory = ServiceFactory(0, 9)
    @JvmField val FACTORY_10: ServiceFactory = ServiceFactory(0, 10)
    @JvmField val FACTORY_11: ServiceFactory = ServiceFactory(0, 11)
    @JvmField val FACTORY_12: ServiceFactory = ServiceFactory(0, 12)
    @JvmField val FACTORY_13: ServiceFactory = ServiceFactory(0, 13)
    @JvmField val FACTORY_14: ServiceFactory = ServiceFactory(0, 14)
    @JvmField val FACTORY_15: ServiceFactory = ServiceFactory(0, 15)
    @JvmField val FACTORY_16: ServiceFactory = ServiceFactory(0, 16)
    @JvmField val FACTORY_17: ServiceFactory = ServiceFactory(0, 17)
    @JvmField val FACTORY_18: ServiceFactory = ServiceFactory(0, 18)
    @JvmField val FACTORY_19: ServiceFactory = ServiceFactory(0, 19)
    @JvmField val FACTORY_20: ServiceFactory = ServiceFactory(0, 20)
    @JvmField val FACTORY_21: ServiceFactory = ServiceFactory(0, 21)
    /**
     * Index 22 has no branch of its own, so this constant hits the else case and returns
     * IndexedFactory(1), whereas FACTORY_3 returns IndexedFactory(0).
     */
    @JvmField val FACTORY_22: ServiceFactory = ServiceFactory(0, 22)
  }
}
