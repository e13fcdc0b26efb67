/*
 * Runs one small deferred action on an untyped target, picking the action by the integer kind
 * fixed at construction. Each branch casts target to the type it expects, so a mismatched pair
 * fails with ClassCastException when run executes. The actions include completing or cancelling
 * futures, closing and flushing resources, trimming screenshot directories, syncing diagnostics
 * once an interval has passed, reporting launch traces, and diffing semantics nodes to report text
 * changes. FlagTask uses kind 0 as the listener that completes a CallbackHolder's completer after
 * a control update. Any kind not matched, including negatives and values above 28, falls to the
 * ApmConfigController branch.
 */
package app.tasks

import app.apm.ApmConfigController
import app.background.SavingDirectory
import app.bugreport.BugReportingRequests
import app.camera.CallbackHolder
import app.capture.ConfigRefresher
import java.io.Flushable as Flusher
import app.capture.QueueHost
import app.capture.ServiceHolder
import app.carwash.DataStoreAction
import app.carwash.FileOperation3 as DirOperation
import app.carwash.FileOrderComparator as FileComparator
import app.carwash.HubController
import app.carwash.MultiTaskLambda as LoadConfigCoroutine
import app.core3.ActivityProvider
import app.core4.DispatchHolder
import app.diagnostics.DiagnosticsLock
import app.diagnostics.sync.DiagnosticsSyncer
import app.directions.DirectionsClickListener
import common.Errors
import app.clips.files.ClipListMapper as FileMapper
import app.clips.files.DirectoryOperation as SpansDirectoryCleaner
import app.futures.ResultCompleter
import com.google.common.io.Closeables as StreamUtils
import app.jobs.ClosableTask
import app.loader.LoaderTask
import app.login.LoginViewModel
import app.preferences.PreferencesEditor
import app.report.ReproServiceLocator
import app.report.model.ScreenshotItem
import app.report.store.ReproScreenshotsStore
import app.retry.RetryTask
import app.semantics.SemanticsTracker
import androidx.compose.ui.semantics.SemanticsProperties as SemanticKeys
import java.io.Closeable as Closeable2
import app.session.Closer
import app.session.CloserMap
import app.session.ContactsController
import app.storage.Database
import app.util3.ResultLogger
import app.support.TraceFilter
import androidx.compose.ui.text.AnnotatedString as StyledText
import app.threads.ThreadHolder
import launchtrace.LaunchTraceRecorder as TraceRecorder
import app.traces.report.TraceReporter
import app.ui.NodeEntry
import app.ui.NodeSnapshot
import app.util2.CoreSettings
import app.util2.CorePreferences as PrefsManager
import app.util3.InstabugLogger
import android.content.SharedPreferences
import android.graphics.drawable.AnimationDrawable
import androidx.camera.core.impl.N_2
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.e_2
import com.instabug.bug.view.InstabugThanksActivity
import java.io.ByteArrayInputStream
import java.util.concurrent.ScheduledFuture
import kotlin.io.deleteRecursively

/**
 * Nothing checks that target and kind agree until run casts target, so the caller must pair them
 * correctly.
 */
class DispatchTask(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val holder = target as CallbackHolder
                // The completer is cleared after it is set, so running this kind again finds null
                // and does nothing; the holder's completer is set at most once through this path.
                val completer = holder.completer as ResultCompleter?
                if (completer != null) {
                    completer.set(null)
                    holder.completer = null
                }
            }
            1 -> {
                val activity = target as InstabugThanksActivity
                // -1 is Activity.RESULT_OK, and it must be set before finish for the caller to
                // receive it.
                activity.setResult(-1)
                activity.finish()
                // Called after finish, this replaces the closing transition with a fade in and
                // fade out.
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
            2 -> (target as AnimationDrawable).start()
            3 -> {
                val hub = target as HubController

                // Any exception from the store actions or the directory work becomes a failed
                // Result for ResultLogger instead of escaping run.
                val result = runCatching {
                    InstabugLogger.logDebug("[Hub] Controller is being cleansed.", "IBG-Core")
                    InstabugLogger.logInfo("[Hub] Delegating cleansing command to registered store ...", "IBG-Core")

                    // Every store's action is submitted before any is awaited, so waiting on one
                    // store never delays submitting the next.
                    val storeCleansingActions = hub.stores.map { store ->
                        store.submitForResult(DataStoreAction(store, 0))
                    }

                    // get blocks until each action finishes; if one throws, the remaining waits
                    // and the spans directory cleanup are skipped and the error is reported below.
                    storeCleansingActions.forEach { action ->
                        action.get()
                    }

                    InstabugLogger.logInfo("[Hub] Deleting old spans directories ...", "IBG-Core")
                    val spansDirCleanser = SpansDirectoryCleaner(1)
                    val mapper = FileMapper(1)
                    // A null directory skips span cleanup, while the store actions above still
                    // run.
                    hub.directory?.let { spansDir ->
                        DirOperation(5, mapper, spansDirCleanser).operateOnSpans(spansDir)
                    }
                }
                ResultLogger.reportError(6, result, "[Hub] Error while cleansing hub data stores.", null)
            }
            4 -> {
                val savingDirectory = target as SavingDirectory
                val dirs = savingDirectory.listDirectories(false)

                val trimResult = runCatching {
                    // Trimming starts at 5 directories and keeps 4. With 5, excess is 1 and one
                    // directory is removed. With 7, excess is 3: the check fails and is reported,
                    // but all 3 are still removed.
                    if (dirs.size >= 5) {
                        val excess = dirs.size - 4
                        val deltaResult = runCatching {
                            // This check has its own runCatching, so exceeding the delta only logs
                            // an error and does not stop the trim.
                            check(excess <= 1) { "Max delta exceeded." }
                        }
                        ResultLogger.reportError(6, deltaResult, "Repro screenshots dirs exceeded max allowed delta.", null)

                        // Directories are removed from the front of this sorted copy, so the
                        // ordering of FileComparator(2) decides which ones are deleted.
                        val saveDirs = dirs.sortedWith(FileComparator(2)).toMutableList()

                        for (i in 0 until excess) {
                            val oldest = saveDirs.removeFirstOrNull()
                            // The Boolean from deleteRecursively is ignored, so a partial delete
                            // is not retried or reported.
                            oldest?.deleteRecursively()
                        }
                    }
                }
                ResultLogger.reportError(6, trimResult, "Couldn't trim repro screenshots old dirs.", null)
            }
            5 -> {
                val coroutine = target as LoadConfigCoroutine
                coroutine.invoke()
            }
            6 -> {
                // A null item saves nothing.
                val item = target as ScreenshotItem?
                if (item != null) {
                    (ReproServiceLocator.screenshotsStore.value as ReproScreenshotsStore).save(item)
                }
            }
            7 -> {
                val host = target as QueueHost
                // Both queue fields change under host.lock, so clearing the pending slot and
                // taking the queued task happen as one step. nextTask is cleared before host.run,
                // so the same task is not handed over twice.
                synchronized(host.lock) {
                    host.pendingTask = null
                    val next = host.nextTask
                    if (next != null) {
                        host.nextTask = null
                        host.run(next)
                    }
                }
            }
            8 -> {
                val refresher = target as ConfigRefresher
                refresher.refresh()
            }
            9 -> {
                val provider = target as ActivityProvider
                // The syncer is built while DiagnosticsLock.lock is held, but its items are read
                // after the lock is released.
                val syncer = synchronized(DiagnosticsLock.lock) {
                    DiagnosticsSyncer()
                }
                val requests = provider.requests as BugReportingRequests
                CoreSettings.getInstance()
                // The interval is in minutes and is converted with 60000 ms per minute below. The
                // default of 1440 gives 86,400,000 ms.
                var syncInterval = 1440
                if (PrefsManager.getInstance() != null) {
                    val prefs = PrefsManager.getInstance().preferences as SharedPreferences?
                    if (prefs != null) {
                        syncInterval = prefs.getInt("ib_diagnostics_sync_interval", 1440)
                    }
                }
                val now = System.currentTimeMillis()
                CoreSettings.getInstance()
                // With no PrefsManager instance, lastSync is the current time, so elapsed time is
                // about zero and no sync happens unless the interval is zero or negative. With
                // null preferences, lastSync is 0, so the elapsed time is huge and the sync
                // proceeds.
                val lastSync = if (PrefsManager.getInstance() != null) {
                    val prefs = PrefsManager.getInstance().preferences as SharedPreferences?
                    prefs?.getLong("ib_non_fatals_last_sync", 0L) ?: 0L
                } else {
                    System.currentTimeMillis()
                }

                // For example, with a 60-minute interval and a last sync 4,000,000 ms ago,
                // 4,000,000 >= 3,600,000, so the syncer's items are sent.
                val pending = if (now - lastSync >= syncInterval * 60000L) {
                    syncer.items
                } else {
                    null
                }

                if (pending != null) {
                    e_2.q("IBG-Core", "Sync Interval Passed syncing some exceptions")
                    // Sync failures are logged and swallowed, so run returns normally.
                    runCatching {
                        DiagnosticsSyncer.sync(pending, requests)
                    }.exceptionOrNull()?.let {
                        e_2.s("IBG-Core", "Something went wrong while syncing Diagnostics", it)
                    }
                }
            }
            10 -> {
                val holder = target as ServiceHolder
                holder.delegate as DispatchHolder
            }
            11 -> {
                val holder = target as ThreadHolder
                holder.dispatch()
            }
            12 -> {
                val recorder = target as TraceRecorder
                // All scaling and reporting happen in one block on the recorder, and
                // launchTracesFlushed is set only after every enabled trace has been reported.
                synchronized(recorder) {
                    // Recorded times are converted to microseconds before reporting
                    TraceRecorder.coreStart *= 1000
                    TraceRecorder.coreEnd *= 1000
                    if (TraceFilter.isEnabled("core-cp-init")) {
                        TraceReporter.report(TraceRecorder.coreStart, TraceRecorder.coreEnd, "core-cp-init")
                        e_2.v("core-cp-init trace executed in ${TraceRecorder.coreEnd - TraceRecorder.coreStart} microseconds")
                    }
                    TraceRecorder.crStart *= 1000
                    TraceRecorder.crEnd *= 1000
                    // The cr and apm traces are reported only when their start is nonzero, while
                    // core-cp-init is reported whenever its filter is enabled.
                    if (TraceRecorder.crStart != 0L && TraceFilter.isEnabled("cr-cp-init")) {
                        TraceReporter.report(TraceRecorder.crStart, TraceRecorder.crEnd, "cr-cp-init")
                        e_2.v("cr-cp-init trace executed in ${TraceRecorder.crEnd - TraceRecorder.crStart} microseconds")
                    }
                    TraceRecorder.apmStart *= 1000
                    TraceRecorder.apmEnd *= 1000
                    if (TraceRecorder.apmStart != 0L && TraceFilter.isEnabled("apm-cp-init")) {
                        TraceReporter.report(TraceRecorder.apmStart, TraceRecorder.apmEnd, "apm-cp-init")
                        e_2.v("apm-cp-init trace executed in ${TraceRecorder.apmEnd - TraceRecorder.apmStart} microseconds")
                    }
                    // The main fields are scaled only when this filter is enabled, and the report
                    // reads mainStartTime() and mainEndTime() instead of the fields directly.
                    if (TraceFilter.isEnabled("builder-main")) {
                        TraceRecorder.mainStart *= 1000
                        TraceRecorder.mainEnd *= 1000
                        TraceReporter.report(TraceRecorder.mainStartTime(), TraceRecorder.mainEndTime(), "builder-main")
                        e_2.v("builder-main trace executed in ${TraceRecorder.mainEndTime() - TraceRecorder.mainStartTime()} microseconds")
                    }
                    // Only the start field is stored scaled. The end time is multiplied at each
                    // use, so builderEndTime keeps its original unit.
                    if (TraceRecorder.builderEndTime != 0L && TraceFilter.isEnabled("builder-bg")) {
                        TraceRecorder.builderStartTime *= 1000
                        TraceReporter.report(TraceRecorder.builderStartTime, TraceRecorder.builderEndTime * 1000, "builder-bg")
                        e_2.v("builder-bg trace executed in ${TraceRecorder.builderEndTime * 1000 - TraceRecorder.builderStartTime} microseconds")
                    }
                    TraceRecorder.launchTracesFlushed = true
                }
            }
            13 -> {
                val task = target as RetryTask
                // pendingRequest is cleared before retry is called.
                task.pendingRequest = null
                task.retry()
            }
            14 -> {
                val future = target as ScheduledFuture<*>
                // Passing true lets cancel interrupt the task if it is already running.
                future.cancel(true)
            }
            15 -> {
                val completer = target as ResultCompleter
                completer.set(null)
            }
            16 -> {
                // Kinds 16 and 17 both just invoke the target as a no-argument function.
                val listener = target as () -> Unit
                listener.invoke()
            }
            17 -> {
                val listener = target as () -> Unit
                listener.invoke()
            }
            18 -> {
                // Guava's closeQuietly swallows the IOException that closing can throw.
                StreamUtils.closeQuietly(target as ByteArrayInputStream)
            }
            19 -> {
                val task = target as ClosableTask
                task.finish()
            }
            20 -> {
                // Scrolls the login list back to its first item.
                val viewModel = target as LoginViewModel
                (viewModel.binding.listView as RecyclerView).scrollToPosition(0)
            }
            21 -> {
                val closeable = target as Closeable2
                // Unlike kind 18, an IOException from close propagates out of run.
                closeable.close()
            }
            22 -> {
                val controller = target as ContactsController
                // released is set before checkRelease runs, so the check sees the controller as
                // released.
                controller.released = true
                controller.checkRelease()
            }
            23 -> {
                val flusher = target as Flusher
                flusher.flush()
            }
            24 -> {
                val task = target as N_2
                task.close()
            }
            25 -> {
                val database = target as Database
                // With a null map, no closer is released.
                val closers = database.closers as CloserMap?
                if (closers != null) {
                    for (closer in closers.values) {
                        (closer as Closer).release()
                    }
                }
            }
            26 -> {
                val tracker = target as SemanticsTracker
                // When disabled, the method returns without touching the snapshots or
                // changesPending.
                if (!tracker.isEnabled()) return
                val view = tracker.view
                view.refreshLayout(true)
                // Both updates compare against previousRoot, which is replaced only at the end of
                // this branch.
                tracker.updateStructure(view.semanticsOwner.root(), tracker.previousRoot)
                tracker.updateContent(view.semanticsOwner.root(), tracker.previousRoot)
                val current = tracker.currentNodes()
                val keys = current.keys
                val metadata = current.metadata
                // metadata.size - 2 is the index of the last group scanned. An array shorter than
                // 2 skips the diff loop entirely.
                val lastGroup = metadata.size - 2
                val previous = tracker.previousNodes
                // Walk every occupied slot of the current node map and report changed texts
                if (lastGroup >= 0) {
                    var group = 0
                    while (true) {
                        var slots = metadata[group]
                        // The slot loop runs only for groups whose metadata word fails this mask
                        // test; other groups are passed over.
                        if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // For any group before the last, group - lastGroup is negative, its
                            // inverse is non-negative, and the shift gives 0, so 8 slots are
                            // scanned. For the last group the difference is 0, its inverse is -1,
                            // and the shift gives 1, so 7 slots are scanned.
                            val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                            for (slot in 0 until slotCount) {
                                // Only a low byte below 128 is treated as an occupied slot and
                                // looked up.
                                if ((slots and 0xffL) < 128L) {
                                    // The key index is group * 8 + slot, so group 2, slot 3 reads
                                    // keys[19].
                                    val key = keys[(group shl 3) + slot]
                                    val snapshot = previous.get(key) as NodeSnapshot?
                                    val entry = current.get(key) as NodeEntry?
                                    val node = entry?.node ?: Errors.throwIllegalState("no value for specified key")
                                    val config = node.config
                                    val nodeId = node.id
                                    val props = config.props
                                    // A node with no previous snapshot always reports its first
                                    // text. If it has none, toString on the null value sends the
                                    // text "null".
                                    if (snapshot == null) {
                                        for (property in config) {
                                            if (property.key == SemanticKeys.Text) {
                                                val texts = props[SemanticKeys.Text] as List<*>?
                                                tracker.notifyTextChanged(
                                                    nodeId,
                                                    (texts?.firstOrNull() as StyledText?).toString()
                                                )
                                            }
                                        }
                                    } else {
                                        for (property in config) {
                                            if (property.key == SemanticKeys.Text) {
                                                val oldTexts = snapshot.config.props[SemanticKeys.Text] as List<*>?
                                                val oldText = oldTexts?.firstOrNull() as StyledText?
                                                val newTexts = props[SemanticKeys.Text] as List<*>?
                                                val newText = newTexts?.firstOrNull() as StyledText?
                                                if (oldText != newText) {
                                                    tracker.notifyTextChanged(nodeId, newText.toString())
                                                }
                                            }
                                        }
                                    }
                                }
                                // Shifts the next slot's byte into the low position for the check
                                // above.
                                slots = slots shr 8
                            }

                            // A group with fewer than 8 scanned slots is the last group, so the
                            // outer loop exits here.
                            if (slotCount != 8) break
                        }

                        if (group == lastGroup) break
                        group++
                    }
                }

                // The map is cleared and rebuilt from the latest nodes, so nodes that disappeared
                // lose their snapshots and are treated as new if they return.
                previous.clear()
                val latest = tracker.currentNodes()
                val latestKeys = latest.keys
                val latestValues = latest.values
                val latestMetadata = latest.metadata
                val latestLastGroup = latestMetadata.size - 2
                if (latestLastGroup >= 0) {
                    var group = 0
                    while (true) {
                        var slots = latestMetadata[group]
                        if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            val slotCount = 8 - ((group - latestLastGroup).inv() ushr 31)
                            for (slot in 0 until slotCount) {
                                if ((slots and 0xffL) < 128L) {
                                    val index = (group shl 3) + slot
                                    val key = latestKeys[index]
                                    val entry = latestValues[index] as NodeEntry

                                    // Each snapshot pairs the node with the node map current at
                                    // this point, for the next comparison.
                                    previous.put(key, NodeSnapshot(entry.node, tracker.currentNodes()))
                                }
                                slots = slots shr 8
                            }

                            if (slotCount != 8) break
                        }

                        if (group == latestLastGroup) break
                        group++
                    }
                }

                // The new root snapshot becomes the baseline for the next run's structure and
                // content updates.
                tracker.previousRoot = NodeSnapshot(view.semanticsOwner.root(), tracker.currentNodes())
                tracker.changesPending = false
            }
            27 -> {
                val preferencesEditor = target as PreferencesEditor
                // The commit result is ignored, so a failed write is not reported.
                preferencesEditor.editor.commit()
            }
            28 -> {
                val loader = target as LoaderTask
                // stopped is set before update runs, so update sees the loader as stopped.
                loader.stopped = true
                loader.update()
            }
            else -> {
                // Every kind not listed above ends here and is cast to ApmConfigController, which
                // releases its closers the same way kind 25 does.
                val controller = target as ApmConfigController
                val closers = controller.closers as CloserMap?
                if (closers != null) {
                    for (closer in closers.values) {
                        (closer as Closer).release()
                    }
                }
            }
        }
    }
}
