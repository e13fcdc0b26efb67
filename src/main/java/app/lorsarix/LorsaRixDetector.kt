/*
 * Watches the main thread from a background thread and builds a crash report when it appears hung.
 * Each checkForHang tick adds 500 to a counter, posts a task to the main looper when the counter
 * was zero, sleeps 500 ms and then compares the counter with the configured threshold. Once the
 * threshold is reached with no debugger attached, a thread snapshot is queued on the pool and a
 * flag blocks further reports from this instance. createLorsaRixReport turns such a snapshot into
 * a CrashReport with session data, a serialized state file and attachments, and run repeats the
 * tick until interrupt sets stopRequested.
 */
package app.lorsarix

import android.net.Uri
import android.os.Debug
import android.os.Handler
import android.os.Looper
import apm.locator.ServiceLocator
import app.callbacks.CallbackLambda
import com.instabug.library.core.InstabugCore as FeatureFlags
import app.core3.ActivityProvider
import com.instabug.library.Feature.State as FeatureState
import app.core5.buildScreenshotAttachment
import app.core5.createTimestampedTxtFile
import com.instabug.commons.threading.a as DetailsSnapshot
import com.instabug.commons.threading.a.a.b as ThreadsDetailsOptions
import com.instabug.commons.threading.a.b.b as ThreadsSelector
import app.di.factory.CoreRegistry
import app.di.factory.getReproStepsProvider
import app.di.factory.getScreenshotsProvider
import app.dispatch.DispatchLambda
import com.instabug.library.logging.InstabugLog as DataStore
import com.instabug.library.logging.InstabugUserEventLogger as EventsRegistry
import app.executor.ExecutorHelper
import app.lorsarix.di.LorsaRixServiceLocator
import app.lorsarix.settings.LorsaRixSettingsImpl
import loaders.ContextLoader
import app.report.CrashReport
import com.instabug.library.tracking.InstabugInternalTrackingDelegate as ActivityHolder
import app.bugreport.BugAttachments
import com.instabug.library.model.Attachment.Type as BugReportExtras
import reports.ReportData as LoadConfigCoroutine
import app.task.TaskRunnable
import app.ui.AnimationVisibility
import app.util2.CoreSettings
import com.instabug.library.internal.storage.AttachmentsUtility as AnrCleaner
import app.util3.ContextUtils
import com.instabug.commons.models.IncidentMetadata
import app.util3.ReportUtils
import app.util3.UserAttributeUtils
import com.bumptech.glide.e_2
import com.google.android.gms.internal.measurement.U1_2
import com.instabug.library.user.UserEvent
import org.json.JSONException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

class LorsaRixDetector(
    val callback: CallbackLambda
) : Thread() {

    /**
     * Read by run before every tick; interrupt sets it, so the loop exits after the current check.
     */
    var stopRequested = false

    /**
     * The counter and flag factories create a new atomic on each call, so each detector starts
     * with a zero counter and an unset flag, and a restarted detector can report again.
     */
    val counter = lazy(LorsaRixFactory.counterFactory)
    val reportedFlag = lazy(LorsaRixFactory.flagFactory)

    /**
     * Resolved on first use and cast to Handler to post onto the main looper.
     */
    val mainHandler = lazy(
        DispatchLambda(Looper.getMainLooper(), 14)
    )

    val resetTask = DispatchLambda(this, 15)

    companion object {

        private const val LOG_TAG = "IBG-CR"

        // Returns null after logging a warning when there is no application context; a
        // JSONException from the put calls propagates to the caller.
        @JvmStatic
        @Throws(JSONException::class)
        fun createLorsaRixReport(
            hangData: DetailsSnapshot
        ): CrashReport? {
            val appContext = ActivityProvider.getAppContext()

            val threshold = (LorsaRixServiceLocator.getSettings() as LorsaRixSettingsImpl).threshold

            // threadName holds a JSON object, since optJSONObject and put are called on it; its
            // error entry is rewritten below and the whole object becomes the report message.
            val threadName = hangData.a()
            val stackTrace = hangData.b().toString()
            val metadata = IncidentMetadata.Factory.create()
            var crashReport: CrashReport? = null

            if (appContext != null) {
                crashReport = CrashReport(
                    System.currentTimeMillis().toString(),
                    metadata
                )

                // Example: a threshold of 2000 gives a fileName ending in "more than 2000
                // milliseconds".
                crashReport.fileName =
                    "The app’s main thread was unresponsive for more than xxx milliseconds".replace(
                    "xxx",
                    threshold.toString()
                )

                // With no error object, each safe call below is skipped and the JSON keeps its
                // original content.
                val errorMessage = threadName.optJSONObject("error")

                errorMessage?.put("name", "Fatal Hang")
                    ?.put("exception", "Fatal Hang: " + crashReport.fileName)
                    ?.put("message", "Fatal Hang: " + crashReport.fileName)

                // optString yields an empty string rather than null for a missing key, so this
                // branch runs whenever the error object exists; a trace "at Foo" becomes "Fatal
                // Hang: " plus the fileName followed directly by "at Foo", with no separator.
                var hangBody = errorMessage?.optString("stackTrace")
                if (hangBody != null) {
                    hangBody = StringBuilder("Fatal Hang: ")
                        .append(crashReport.fileName)
                        .append(hangBody)
                        .toString()
                    errorMessage?.put("stackTrace", hangBody)
                }

                if (errorMessage != null) {
                    threadName.put("error", errorMessage)
                }
                crashReport.message = threadName.toString()
                crashReport.stackTrace = stackTrace

                // reason stays unset when there is no current activity.
                ActivityHolder.getInstance()
                    .getCurrentActivity()
                    ?.javaClass
                    ?.name
                    ?.let {
                        crashReport.reason = it
                    }

                val reportSession = BugAttachments.create(appContext)
                crashReport.session = reportSession

                // User events are attached only when the context allows them and USER_EVENTS is
                // enabled, and only those dated no later than the session timestamp; a parse
                // failure is logged and the report continues without them.
                if (!ContextUtils.shouldSkipUserEvents(appContext) &&
                    FeatureFlags.getFeatureState("USER_EVENTS") == FeatureState.ENABLED
                ) {
                    try {
                        val userEventsJson = UserEvent.toJson(
                            EventsRegistry.getInstance().userEvents.filter { it.date <= reportSession.timestamp }
                        )

                        reportSession.userEvents = userEventsJson.toString()
                    } catch (e: JSONException) {
                        e_2.s(
                            LOG_TAG,
                            "Got error while parsing user events logs",
                            e
                        )
                    }
                }

                CoreSettings.getInstance()
                CoreSettings.ensureSessionConfig()
                CoreSettings.getInstance()
                reportSession.tags = CoreSettings.getTags()

                // Context data is loaded for the session's own timestamp, the same cutoff used for
                // the user events.
                reportSession.contextData =
                    ContextLoader.load(reportSession.timestamp)

                if (FeatureFlags.getFeatureState("USER_DATA") == FeatureState.ENABLED) {
                    CoreSettings.getInstance()
                    reportSession.userData = CoreSettings.getUserData()
                }

                if (FeatureFlags.getFeatureState("INSTABUG_LOGS") == FeatureState.ENABLED) {
                    reportSession.logs =
                        DataStore.getLogs()
                }

                reportSession.animationState = AnimationVisibility.getState()

                // captureInterval holds the repro-steps setting; when true, the provider's current
                // steps are snapshotted into the session.
                val captureInterval =
                    (LorsaRixServiceLocator.getSettings() as LorsaRixSettingsImpl).isReproStepsEnabled()

                if (captureInterval) {
                    reportSession.reproSteps =
                        CoreRegistry.getReproStepsProvider().snapshotSteps()
                }

                UserAttributeUtils.setUserAttributesJson(reportSession)

                CoreSettings.getInstance()
                CoreSettings.ensureSessionConfig()

                val configCoroutine = LoadConfigCoroutine()

                ReportUtils.populateReport(
                    crashReport.session,
                    configCoroutine
                )

                val reportFile = crashReport.getStateFile(appContext)
                val stateFile = createTimestampedTxtFile(
                    reportFile,
                    "fatal_hang_state"
                )

                // The serialized session and the fatal_hang_state file go to U1_2, whose result
                // becomes the report uri; the session is then dropped so the report keeps the uri
                // instead of the session object.
                crashReport.uri =
                    U1_2(
                        8,
                        stateFile,
                        crashReport.session?.serialize(),
                        false
                    ).p(appContext) as Uri?

                crashReport.session = null

                // Screenshots are attached only when enabled in settings, the provider returns a
                // directory and the builder yields a uri string; the builder's Boolean marks the
                // attachment as temporary.
                val screenshots =
                    (LorsaRixServiceLocator.getSettings() as LorsaRixSettingsImpl).isScreenshotsEnabled()

                if (screenshots) {
                    val screenCapture =
                        CoreRegistry.getScreenshotsProvider().getDirectory()

                    if (screenCapture != null) {
                        val screenshotData =
                            buildScreenshotAttachment(
                                appContext,
                                crashReport.id,
                                crashReport.getStateFile(appContext),
                                screenCapture
                            )

                        val screenshotUri =
                            screenshotData.first as String?

                        val isTemporary =
                            screenshotData.second as Boolean

                        if (screenshotUri != null) {
                            Uri.parse(screenshotUri)
                                .let {
                                    crashReport.buffer.addAttachment(
                                        it,
                                        BugReportExtras.VISUAL_USER_STEPS,
                                        isTemporary
                                    )
                                }
                        }
                    }
                }

                // A null or empty map of extra files skips the loop; each file is copied through
                // getNewFileAttachmentUri, and any file that yields null is left out.
                if (FeatureFlags.getExtraAttachmentFiles() != null &&
                    FeatureFlags.getExtraAttachmentFiles()!!.size >= 1
                ) {
                    for ((k, v) in FeatureFlags.getExtraAttachmentFiles()!!) {
                        val copiedAttachment =
                            AnrCleaner.getNewFileAttachmentUri(
                                appContext,
                                k,
                                v
                            )

                        if (copiedAttachment != null) {
                            crashReport.buffer.addAttachment(
                                copiedAttachment,
                                BugReportExtras.ATTACHMENT_FILE,
                                false
                            )
                        }
                    }
                }
            } else {
                e_2.w(
                    "LorsaRix",
                    "Couldn't create a new instance of LorsaRix due to a null context."
                )
            }

            return crashReport
        }
    }

    fun checkForHang() {
        // getAndAdd returns the value before adding. Example with threshold 2000: if nothing else
        // changes the counter, the ticks see 0, 500, 1000 and 1500, the first tick posts the task,
        // and after the fourth sleep the counter reads 2000 and a hang is reported.
        val value =
            (counter.value as AtomicLong)
                .getAndAdd(500L)

        // Posts to the main thread only when the counter was at zero before this tick
        if (value == 0L) {
            (mainHandler.value as Handler)
                .post(
                    tasks.BackgroundTask(resetTask, 8)
                )
        }

        // runCatching swallows the InterruptedException raised when interrupt lands during the
        // sleep, so the tick finishes and run then sees stopRequested.
        runCatching {
            sleep(500L)
        }

        val counterValue =
            (counter.value as AtomicLong).get()

        val threshold =
            (LorsaRixServiceLocator.getSettings() as LorsaRixSettingsImpl).threshold

        val alreadyReported =
            (reportedFlag.value as AtomicBoolean).get()

        // No report is made while a debugger is attached or awaited, since breakpoints also stall
        // the main thread.
        val debuggerAttached =
            Debug.isDebuggerConnected() ||
                    Debug.waitingForDebugger()

        if (counterValue >= threshold &&
            !alreadyReported &&
            !debuggerAttached
        ) {
            ServiceLocator.logWarning(
                "Fatal hang detected"
            )

            // If building or queuing the snapshot throws, the error is swallowed and a null thread
            // pool queues nothing, yet the flag below is still set, so this detector does not try
            // again.
            runCatching {
                val snapshot =
                    DetailsSnapshot(
                        ThreadsSelector.a,
                        ThreadsDetailsOptions(null, null)
                    )

                ExecutorHelper
                    .getInstance()
                    .threadPool
                    ?.execute(
                        TaskRunnable(
                            6,
                            this,
                            snapshot
                        )
                    )
            }

            (reportedFlag.value as AtomicBoolean).set(true)
        }
    }

    /**
     * The flag is set before the Thread interrupt, so a check woken from its sleep already sees
     * the stop request.
     */
    override fun interrupt() {
        stopRequested = true
        super.interrupt()
    }

    /**
     * A failing check is logged and the loop moves on to the next tick rather than ending the
     * thread.
     */
    override fun run() {
        name = "Instabug Fatal Hang detector thread"

        while (!stopRequested) {
            runCatching {
                checkForHang()
            }.onFailure {
                e_2.r(
                    "IBG-CR",
                    "Error running fatal hangs check"
                )
            }
        }
    }
}
