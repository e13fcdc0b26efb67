package crash.early

import android.content.Context
import app.carwash.FunctionRunnable
import app.carwash.MultiTaskLambda
import app.executor.ExecutorHelper
import app.features.FeatureEvent
import app.features.FeaturesFetchedEvent
import app.features.LifecycleOpNone
import app.features.LifecycleOpStart
import app.filecache.DirectoryTask
import reporting.ActivityLogger as CrashReporter
import app.util3.EarlyCaptureSupport
import crash.CrashCallbacks
import constants.Constants
import app.crashlocator.CrashServiceLocator as CrashModule
import execution.ExecutionModes
import lifecycle.LifecycleListener
import tasks.BackgroundTask

/**
 * Controls whether crashes that occur very early in app start-up get reported, based on the stored
 * setting and [EarlyCaptureSupport].
 */
class EarlyCrashController : LifecycleListener {

  // Whether the feature is enabled or not
  var earlyCaptureEnabled = false

  override fun onCreate() {}

  override fun onAttach(context: Context) {}

  override fun onDetach() {}

  override fun onStart(activity: Context) {
    // Reads SharedPreferences, so the work is posted to the executor
    ExecutorHelper.post(FunctionRunnable({
      // A null preferences value counts as disabled, the same as a missing key.
      val preferences = CrashModule.settings().store?.prefs
      // Only check for device support if the setting is enabled.
      val enabled = (preferences?.getBoolean("an_crash_early_capture", false) ?: false) &&
          EarlyCaptureSupport.isSupported()
      // The tasks posted from onFeatureEvent read this flag. It stays false until this task runs,
      // so an earlier LifecycleOpNone uploads nothing.
      earlyCaptureEnabled = enabled
      if (enabled) {
        val cacheStore = CrashModule.cacheStore()
        ExecutionModes.defaultMode().execute(DirectoryTask(cacheStore, 3))
        // Kick off an upload of prior crashes at startup.
        upload()
      } else {
        val cacheStore = CrashModule.cacheStore()
        // applyEarlyCaptureState runs this same task when the setting turns off.
        ExecutionModes.defaultMode().execute(DirectoryTask(cacheStore, 0))
      }
    }, 1), EXECUTOR_NAME)
  }

  override fun onStop() {}

  override fun onFeatureEvent(lifecycleMessage: FeatureEvent) {
    if (lifecycleMessage == LifecycleOpNone) {
      ExecutorHelper.post(FunctionRunnable({
        if (earlyCaptureEnabled) {
          upload()
        }
      }, 1), EXECUTOR_NAME)
    } else if (lifecycleMessage is LifecycleOpStart) {
      ExecutorHelper.post(FunctionRunnable({ applyEarlyCaptureState() }, 1), EXECUTOR_NAME)
    } else if (lifecycleMessage is FeaturesFetchedEvent) {
      ExecutorHelper.post(FunctionRunnable(MultiTaskLambda(6, lifecycleMessage, this), 1), EXECUTOR_NAME)
    }
  }

  // Re-reads the setting; only a switch to disabled triggers the cache task.
  private fun applyEarlyCaptureState() {
    val preferences = CrashModule.settings().store?.prefs
    val enabled = (preferences?.getBoolean("an_crash_early_capture", false) ?: false) &&
        EarlyCaptureSupport.isSupported()
    // Nothing runs when the value is unchanged. Switching on only sets the flag, and uploads wait
    // for the next LifecycleOpNone event.
    if (enabled != earlyCaptureEnabled) {
      earlyCaptureEnabled = enabled
      if (!enabled) {
        val cacheStore = CrashModule.cacheStore()
        ExecutionModes.defaultMode().execute(DirectoryTask(cacheStore, 0))
      }
    }
  }

  private fun upload() {
    val cacheStore = CrashModule.cacheStore()
    val config = CrashModule.loggingMonitor()
    // The executor lookup is serialized on the ExecutorHelper class monitor.
    val executor = synchronized(ExecutorHelper::class.java) {
      ExecutorHelper.networkingSingleThreadExecutor("CRASH", false)
    }
    val crashReporter =
        CrashReporter(
            cacheStore = cacheStore,
            config = config,
            executor = executor,
            callbacks = CrashCallbacks(5),
            crashConfig = Constants.crashConfig.value,
        )

    // Each call builds a new CrashReporter. The upload runs on the "CRASH" executor, not on the
    // lifecycle executor.
    executor.execute(BackgroundTask(crashReporter, 5))
  }

  companion object {
    private const val EXECUTOR_NAME = "early-crashes-lifecycle-op-exec"

    /** After a features response is applied, the setting it may have changed is read again. */
    @JvmStatic
    fun onFeaturesFetched(controller: EarlyCrashController) = controller.applyEarlyCaptureState()
  }
}
