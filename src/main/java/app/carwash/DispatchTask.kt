/*
 * Runs one of several unrelated background jobs, chosen by an integer kind and applied to a target
 * object whose expected type depends on that kind. The jobs are: shutting down a data hub,
 * building screenshot records for reproduction steps, and deduplicating and storing a non-fatal
 * event with trimming and occurrence snapshots. The rest are checking for a previous crash,
 * fetching settings over HTTP, decoding or rounding bitmaps, running a task, and reading a
 * future's head item. Each call to call() runs exactly one branch, and its result is whatever that
 * branch produces, so callers must know the kind-to-result mapping.
 */
package app.carwash

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import app.background.ReportEntry
import app.background.TouchedViewHolder
import bitmaps.BitmapHelper
import bugreport.steps.ReportSource
import com.bumptech.glide.e_2
import com.google.android.gms.internal.measurement.U1_2
import app.util3.ErrorReporter as CrashHandler
import app.util3.FileUtils
import common.IgnoreMatcher
import app.util3.ResultLogger as ResultReporter
import concurrency.ThreadChecks as CrashLog
import app.core3.ActivityProvider as ContextProvider
import crashlytics.CrashReporterCore
import executor.DatabaseExecutor
import app.executor.SettableFuture
import app.executor.TaskItem
import fileio.FileBytesReader
import app.fileutils.FileListing
import files.FileNames
import http.HttpRequest
import ui.animation.BitmapDecoder
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.Future
import logging.SdkLogger as HubLogger
import nonfatalmodel.NonFatalEvent
import nonfatalservice.NonFatalServiceLocator
import pairs.TwoValueTask
import persistence.CrashFileStore
import app.database.GhostCursor as ManagedCursor
import app.database.QueryArg as SelectionArg
import records.NonFatalRecord
import app.di.factory.CoreRegistry
import app.di.factory.getReproStepsJob
import settingscontroller.SettingsController
import settingsnetwork.SettingsClient
import settingsrequest.SettingsRequest
import settingstask.SettingsFetchTask
import state.ConfiguredState
import app.state.DeviceState
import tasks.DatabaseOperation
import app.tasks.RunnableTask
import app.content.DbContentValues as ValueBag

/**
 * target is cast to the type a kind expects, so a mismatched pair fails with ClassCastException
 * inside call(); any kind outside 0 to 9 goes to the SettableFuture branch.
 */
class DispatchTask(@JvmField val target: Any?, @JvmField val kind: Int) : Callable<Any?> {
    override fun call(): Any? {
        return when (kind) {
            // Kind 0 shuts down a HubController and answers whether the shutdown finished.
            0 -> {
                val controller = target as HubController
                // Any exception thrown by these steps, including one rethrown by Future.get(), is
                // captured in result instead of leaving call().
                val result = runCatching {
                    HubLogger.debug("[Hub] Controller is being shutdown.", "IBG-Core")
                    HubLogger.info("[Hub] Delegating shutdown command to registered stores ...", "IBG-Core")
                    // Every store's shutdown action is submitted before any wait begins, so the
                    // waits do not hold back later submissions; the futures keep the order of
                    // controller.stores.
                    val futures = controller.stores.map { store ->
                        (store as LogStore).submitForResult(DataStoreAction(store, 1))
                    }
                    // Wait until every store has finished shutting down
                    for (future in futures) {
                        (future as Future<*>).get()
                    }
                    HubLogger.info("[Hub] Deleting entire hub directory ...", "IBG-Core")
                    // Deletion is skipped when the directory is already null, and clearing it
                    // afterwards makes a second shutdown skip deletion too.
                    controller.directory?.let { FileUtils.deleteRecursively(it) }
                    controller.directory = null
                    true
                }
                // The captured result is passed to getOrReport together with false and the error
                // message, and whatever it returns is cast to Boolean.
                ResultReporter.getOrReport(12, result, false, "[Hub] Error while shutting down data hub.") as Boolean
            }
            // Kind 1 returns whatever invoking the ConfiguredState returns.
            1 -> {
                val configuredState = target as ConfiguredState
                configuredState.invoke()
            }
            // Kind 2 only checks the type and returns the same TouchedViewHolder.
            2 -> {
                target as TouchedViewHolder
            }
            // Kind 3 decodes the stream with null as the second argument and returns the decoder's
            // result.
            3 -> BitmapDecoder.decode(target as ByteArrayInputStream, null)
            // Kind 4 turns each reproduction step that has a screenshot file on disk into a
            // NonFatalRecord with a half-scale bitmap.
            4 -> {
                target as ReportSource
                val list = ArrayList<NonFatalRecord>()
                // Steps come from a snapshot of the repro-steps job, and files are listed once up
                // front; with no directory the list is empty, no step matches, and an empty list
                // is returned.
                val entries = CoreRegistry.getReproStepsJob().snapshotSteps()
                val directory = CoreRegistry.getVisualUserStepsDirectory()
                val list2 = if (directory != null) FileListing.listFiles(directory) else ArrayList<File>()
                // Record ids start at 1 and grow with each added record and with each matched file
                // that no longer exists, so ids can have gaps.
                var index = 1
                for (element in entries) {
                    val reportEntry = element as ReportEntry
                    val path = reportEntry.screenshotId
                    if (path != null) {
                        // The extension is cut from screenshotId so it can be matched against file
                        // paths; if indexOfExtension gives the dot's index, "step_3.png" becomes
                        // "step_3".
                        val nameWithoutExtension = path.substring(0, FileNames.indexOfExtension(path))
                        var existingAttachmentFile: String? = null
                        val iterator2 = list2.iterator()
                        while (iterator2.hasNext()) {
                            val candidate = iterator2.next() as File
                            // A plain substring test is used, so the first listed file whose path
                            // contains the name is taken, and listing order decides among several
                            // matches.
                            if (candidate.path.contains(nameWithoutExtension)) {
                                existingAttachmentFile = candidate.path
                                break
                            }
                        }
                        if (existingAttachmentFile != null) {
                            val attachmentFilePath: String = existingAttachmentFile
                            val attachmentFile = File(attachmentFilePath)
                            val fileExists = attachmentFile.exists()
                            // Example: steps A (file present), B (file gone), C (file present)
                            // give ids 1 and 3, because B bumps index from 2 to 3.
                            if (!fileExists && reportEntry.screenshotId != null) {
                                index++
                            }
                            // A record also needs a non-null screenshotUri; a failed read skips
                            // the step without changing index.
                            if (reportEntry.screenshotUri != null && reportEntry.screenshotId != null && fileExists) {
                                val attachment = FileBytesReader.read(attachmentFilePath)
                                if (attachment.isSuccessful) {
                                    val attachmentData = attachment.value as ByteArray
                                    // The decoder gets its own copy of the bytes read, not the
                                    // array held by the read result.
                                    val createImage = Arrays.copyOf(attachmentData, attachmentData.size)
                                    val options = BitmapFactory.Options()
                                    // A sample size of 2 makes BitmapFactory decode at half width
                                    // and half height, about a quarter of the pixels; if the bytes
                                    // cannot be decoded, the record's bitmap is null.
                                    options.inSampleSize = 2
                                    val compressedBitmap = BitmapFactory.decodeByteArray(createImage, 0, createImage.size, options)
                                    val compressedTitle = reportEntry.screenName
                                    val compressedCaption = reportEntry.screenshotId
                                    // Every "_e" anywhere in the path is removed, not only a
                                    // trailing one.
                                    val adjustedPath = attachmentFilePath.replace("_e", "")
                                    val record = NonFatalRecord()
                                    record.id = index
                                    record.title = compressedTitle
                                    record.fileName = compressedCaption
                                    record.path = adjustedPath
                                    record.bitmap = compressedBitmap
                                    list.add(record)
                                    index++
                                }
                            }
                        }
                    }
                }
                list
            }
            // Kind 5 stores a NonFatalEvent, trims the table, and adds an occurrence; it returns
            // true whether or not anything was stored.
            5 -> {
                val manager = NonFatalServiceLocator.getManager()
                // With no manager, or with reporting disabled, nothing is recorded and the branch
                // still returns true.
                if (manager != null) {
                    val managerSettings = manager.settings
                    if (managerSettings.enabled) {
                        // The ignore set must really be a HashSet, or the cast throws.
                        val ignoredExceptions = managerSettings.ignoredExceptions as HashSet<*>
                        val nonFatal = target as NonFatalEvent
                        if (IgnoreMatcher.isIgnored(nonFatal, ignoredExceptions)) {
                            e_2.w("IBG-Core", "NonFatal " + nonFatal.exceptionType + " - " + nonFatal.fileName + " was ignored")
                        } else {
                            val cacheManager = manager.cacheManager
                            val nonFatalStore = cacheManager.nonFatalStore
                            // -1 means no stored non-fatal id is known yet, and that sentinel
                            // drives the insert and occurrence steps below.
                            var longValue = -1L
                            // Look up an already stored non-fatal with the same signature
                            val lookupDatabase = nonFatalStore.database
                            if (lookupDatabase != null) {
                                val selectionArgs = ArrayList<SelectionArg>()
                                // Arguments are appended in the order of the placeholders in the
                                // selection below; a null field, or a line number of 0, adds no
                                // argument.
                                nonFatal.exceptionType?.let { selectionArgs.add(SelectionArg(it, true)) }
                                nonFatal.declaringClass?.let { selectionArgs.add(SelectionArg(it, true)) }
                                nonFatal.fileName?.let { selectionArgs.add(SelectionArg(it, true)) }
                                nonFatal.methodName?.let { selectionArgs.add(SelectionArg(it, true)) }
                                val lineNumber = nonFatal.lineNumber
                                if (lineNumber != 0) {
                                    selectionArgs.add(SelectionArg(lineNumber.toString(), true))
                                }
                                var cursor: ManagedCursor? = null
                                try {
                                    cursor = lookupDatabase.query(
                                        "non_fatal",
                                        arrayOf("id"),
                                        "exception_type = ? and declaring_class = ? and file_name = ? and method_name = ? and line_number = ?",
                                        selectionArgs
                                    )
                                    if (cursor != null) {
                                        val rawCursor = cursor.raw
                                        if (rawCursor.moveToFirst()) {
                                            // Only the first matching row's id is used.
                                            longValue = cursor.getLong(rawCursor.getColumnIndex("id"))
                                        }
                                    }
                                } catch (e: Exception) {
                                    // A failed lookup is only logged; longValue stays -1, so the
                                    // event is then inserted as new.
                                    e_2.s("IBG-Core", "Something went wrong while retrieving non-fatal id", e)
                                } finally {
                                    cursor?.close()
                                }
                            }
                            val cacheSettings = cacheManager.settings
                            val occurrenceStore = cacheManager.occurrenceStore
                            // Insert and trim run only when no stored non-fatal matched; an
                            // existing match skips straight to recording an occurrence.
                            if (longValue == -1L) {
                                val insertDatabase = nonFatalStore.database
                                if (insertDatabase != null) {
                                    longValue = try {
                                        val values = ValueBag(2)
                                        val nonFatalId = nonFatal.id
                                        // An id of -1 on the event means it has none, so no id
                                        // column is written.
                                        if (nonFatalId != -1L) {
                                            values.putLong("id", nonFatalId, true)
                                        }
                                        nonFatal.exceptionType?.let { values.putString("exception_type", it, true) }
                                        nonFatal.declaringClass?.let { values.putString("declaring_class", it, true) }
                                        nonFatal.fileName?.let { values.putString("file_name", it, true) }
                                        nonFatal.methodName?.let { values.putString("method_name", it, true) }
                                        // line_number is always written, even when it is 0, unlike
                                        // the lookup above that leaves 0 out.
                                        values.putInt("line_number", nonFatal.lineNumber, true)
                                        values.putString("message", nonFatal.message, true)
                                        nonFatal.stackTrace?.let { values.putString("stackTrace", it, true) }
                                        values.putInt("priority", nonFatal.priority, true)
                                        val operation = DatabaseOperation(5, insertDatabase, values, false)
                                        // The insert runs through the database's executor, and a
                                        // null row id is treated as -1.
                                        val rowId = (insertDatabase.executor as DatabaseExecutor).execute(operation) as Long?
                                        rowId ?: -1L
                                    } catch (e: Exception) {
                                        e_2.s("IBG-Core", "Something went wrong while inserting non-fatal", e)
                                        -1L
                                    }
                                } else {
                                    longValue = -1L
                                }
                                if (longValue == -1L) {
                                    // A failed insert returns true from call() at once, so no
                                    // trimming, occurrence, or "has been reported" log happens.
                                    return true
                                }
                                // Drop the oldest non-fatals above the limit, low priority ones first
                                val maxNonFatals = cacheSettings.maxNonFatals
                                val trimDatabase = nonFatalStore.database
                                var idsToDelete: ArrayList<Long>? = null
                                if (trimDatabase != null) {
                                    // excess is how many rows are over the limit; for example, 5
                                    // rows with maxNonFatals 3 gives excess 2.
                                    val nonFatalList = nonFatalStore.getAllNonFatals()
                                    if (nonFatalList.size > maxNonFatals) {
                                        val excess = nonFatalList.size - maxNonFatals
                                        val arrayList = ArrayList<Long>()
                                        val nonFatalListIterator = nonFatalList.iterator()
                                        // The first pass picks rows whose priority is not 1 and
                                        // removes them from nonFatalList. With excess 2 and
                                        // priorities [2,1,1,1,1], only the first row is picked
                                        // here.
                                        while (nonFatalListIterator.hasNext() && arrayList.size < excess) {
                                            val candidate = nonFatalListIterator.next() as NonFatalEvent
                                            if (candidate.priority != 1) {
                                                arrayList.add(candidate.id)
                                                nonFatalListIterator.remove()
                                            }
                                        }
                                        var index = 0
                                        // The second pass fills the rest from the front of what
                                        // remains, which holds only unpicked rows, so no id is
                                        // picked twice; in the example above it adds the second
                                        // row.
                                        while (arrayList.size < excess) {
                                            arrayList.add((nonFatalList[index] as NonFatalEvent).id)
                                            index++
                                        }
                                        idsToDelete = arrayList
                                    }
                                }
                                // Each doomed non-fatal's occurrence state files are deleted from
                                // disk before its rows are removed.
                                if (idsToDelete != null) {
                                    for (nonFatalId in idsToDelete) {
                                        var stateFiles: Array<String?>? = null
                                        val occurrenceDatabase = occurrenceStore.database
                                        if (occurrenceDatabase != null) {
                                            var cursor: ManagedCursor? = null
                                            try {
                                                val selectionArgs = ArrayList<SelectionArg>()
                                                selectionArgs.add(SelectionArg(nonFatalId.toString(), true))
                                                cursor = occurrenceDatabase.query(
                                                    "non_fatal_occurrence",
                                                    arrayOf("state_file"),
                                                    "non_fatal_id = ?",
                                                    selectionArgs
                                                )
                                                var files: Array<String?>? = null
                                                if (cursor != null) {
                                                    val rawCursor = cursor.raw
                                                    if (rawCursor.moveToFirst()) {
                                                        // The array is sized from the cursor's row count,
                                                        // with one state_file value per occurrence row.
                                                        val found = arrayOfNulls<String>(rawCursor.count)
                                                        var index = 0
                                                        do {
                                                            found[index] = cursor.getString(rawCursor.getColumnIndexOrThrow("state_file"))
                                                            index++
                                                        } while (rawCursor.moveToNext())
                                                        files = found
                                                    }
                                                }
                                                cursor?.close()
                                                stateFiles = files
                                            } catch (e: Exception) {
                                                e_2.s("IBG-Core", "Something went wrong while getting non fatal state files", e)
                                            } finally {
                                                if (cursor != null && !cursor.raw.isClosed) {
                                                    cursor.close()
                                                }
                                            }
                                        }
                                        if (stateFiles != null) {
                                            for (stateFile in stateFiles) {
                                                // state_file values hold file URI strings, as
                                                // written from file.toURI() when occurrences are
                                                // stored, so the path is taken from the parsed URI.
                                                val uri = Uri.parse(stateFile)
                                                if (uri != null && uri.path != null) {
                                                    val path = uri.path
                                                    File(path).delete()
                                                }
                                            }
                                        }
                                    }
                                }
                                // All deletions run inside one transaction, and any exception is
                                // logged rather than stopping the occurrence step.
                                if (trimDatabase != null && idsToDelete != null) {
                                    try {
                                        trimDatabase.beginTransaction()
                                        try {
                                            for (nonFatalId in idsToDelete) {
                                                trimDatabase.delete(
                                                    "non_fatal",
                                                    "id = ?",
                                                    Collections.singletonList(SelectionArg(nonFatalId.toString(), true))
                                                )
                                            }
                                        } finally {
                                            trimDatabase.endTransaction()
                                        }
                                    } catch (e: Exception) {
                                        e_2.s("IBG-Core", "Something went wrong while trimming non-fatal table", e)
                                    }
                                }
                            }
                            // By here longValue is either the id of an existing matching row or
                            // the id of the row just inserted.
                            if (longValue != -1L) {
                                var count = -1
                                val countDatabase = occurrenceStore.database
                                if (countDatabase != null) {
                                    val selectionArgs = ArrayList<SelectionArg>()
                                    selectionArgs.add(SelectionArg(longValue.toString(), true))
                                    var cursor: ManagedCursor? = null
                                    try {
                                        // count stays -1 when there are no occurrence rows or the
                                        // query fails, and -1 is below any positive limit, so the
                                        // occurrence is still recorded.
                                        cursor = countDatabase.query("non_fatal_occurrence", null, "non_fatal_id = ?", selectionArgs)
                                        if (cursor != null) {
                                            val rawCursor = cursor.raw
                                            if (rawCursor.moveToFirst()) {
                                                count = rawCursor.count
                                            }
                                        }
                                    } catch (e: Exception) {
                                        e_2.s("IBG-Core", "Something went wrong while retrieving occurrences count", e)
                                    } finally {
                                        if (cursor != null) {
                                            try {
                                                cursor.close()
                                            } catch (e: Exception) {
                                                e_2.s("IBG-Core", "Cursor not closed", e)
                                            }
                                        }
                                    }
                                }
                                // Record a new occurrence with a state snapshot while below the limit
                                if (count < cacheSettings.maxOccurrences) {
                                    // The application context is read while holding the lock on
                                    // NonFatalServiceLocator's class.
                                    val context: Context? = synchronized(NonFatalServiceLocator::class.java) {
                                        ContextProvider.getApplicationContext()
                                    }
                                    var file: File? = null
                                    if (context != null) {
                                        val state = DeviceState.create(context)
                                        val absolutePath = context.filesDir.absolutePath
                                        val pathSeparator = File.separator
                                        // Each occurrence's file has a name of its own: the state file is the
                                        // occurrence row's key, and several can come in one millisecond.
                                        val statePath = absolutePath + pathSeparator + "non_fatal_state" +
                                            pathSeparator + java.util.UUID.randomUUID() + ".txt"
                                        file = File(statePath)
                                        try {
                                            val stateContent = state.toJson()
                                            // The value cast to Uri is stored on the state; any
                                            // exception while writing sets file to null, so no
                                            // occurrence row is inserted.
                                            val uri = U1_2(8, file, stateContent, false).p(context) as Uri?
                                            state.uri = uri
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            file = null
                                        }
                                    }
                                    if (file != null) {
                                        val currentTimeMillis = System.currentTimeMillis()
                                        // This URI string is what the trim step parses to find
                                        // files to delete.
                                        val stateFileUri = file.toURI().toString()
                                        val occurrenceDatabase = occurrenceStore.database
                                        var stored = false
                                        if (occurrenceDatabase != null) {
                                            try {
                                                val values = ValueBag(2)
                                                values.putLong("non_fatal_id", longValue, true)
                                                values.putString("state_file", stateFileUri, true)
                                                values.putLong("reported_at", currentTimeMillis, true)
                                                val insertTask = TwoValueTask(occurrenceDatabase, values)
                                                val rowId = (occurrenceDatabase.executor as DatabaseExecutor).execute(insertTask) as Long?
                                                stored = (rowId ?: -1L) != -1L
                                            } catch (e: Exception) {
                                                e_2.s("IBG-Core", "Something went wrong while inserting non-fatal occurrence", e)
                                            }
                                        }
                                        // If the row was not stored, the state file is removed so
                                        // no file is left without an occurrence row pointing to
                                        // it.
                                        if (!stored) {
                                            file.delete()
                                        }
                                    }
                                }
                                e_2.q("IBG-Core", nonFatal.exceptionType + " has been reported")
                            } else {
                                e_2.r("IBG-Core", "Something went wrong! NonFatal not reported!!")
                            }
                        }
                    }
                }
                true
            }
            // Kind 6 answers whether a previous crash happened: a marker file, or, failing that,
            // native crash data for the current session.
            6 -> {
                val controller = (target as CrashReporterCore).controller
                // The check runs before any file access, and from its name it asserts that the
                // caller is on a background thread.
                CrashLog.assertBackgroundThread()
                val crashMarker = controller.crashMarker
                val markerName = crashMarker.first as String
                val fileStore = crashMarker.second as CrashFileStore
                val markerDirectory = fileStore.filesDir as File
                if (!File(markerDirectory, markerName).exists()) {
                    val sessionId = controller.getCurrentSessionId()
                    // With no marker, a null session id gives false without asking the native
                    // component.
                    sessionId != null && controller.nativeComponent.hasCrashDataForSession(sessionId)
                } else {
                    // Level 2 is Log.VERBOSE, so the message appears only when verbose logging is
                    // enabled for the tag.
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", "Found previous crash marker.", null as Throwable?)
                    }
                    val markerFile = File(fileStore.filesDir as File, crashMarker.first as String)
                    // The marker is deleted once found, so a later call sees it only if it is
                    // written again; the result is true either way.
                    markerFile.delete()
                    true
                }
            }
            // Kind 7 fetches settings over HTTP and returns what the client makes of the response.
            7 -> {
                val settingsController = (target as SettingsFetchTask).owner as SettingsController
                val request = settingsController.request as SettingsRequest
                val client = settingsController.client as SettingsClient
                val url = client.url
                CrashLog.assertBackgroundThread()
                try {
                    val queryParams = SettingsClient.buildQueryParams(request)
                    val httpRequest = HttpRequest(url, queryParams)
                    // The fixed headers are set first, then the request-specific headers from
                    // applyHeaders.
                    httpRequest.header("User-Agent", "Crashlytics Android SDK/19.3.0")
                    httpRequest.header("X-CRASHLYTICS-DEVELOPER-TOKEN", "DEVELOPER_TOKEN_PLACEHOLDER")
                    SettingsClient.applyHeaders(httpRequest, request)
                    val sb = "Requesting settings from " + url
                    // Level 3 is Log.DEBUG; the URL is logged at debug level and the query
                    // parameters only at verbose level.
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", sb, null as Throwable?)
                    }
                    val sb2 = "Settings query params were: " + queryParams
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", sb2, null as Throwable?)
                    }
                    client.handleResponse(httpRequest.execute())
                } catch (e2: IOException) {
                    // Only an IOException becomes a null result; any other exception leaves
                    // call().
                    Log.e("FirebaseCrashlytics", "Settings request failed.", e2)
                    null
                }
            }
            8 -> {
                // Kind 8 returns the result of rounding the bitmap's corners with 24f passed for
                // both radii.
                BitmapHelper.roundCorners(target as Bitmap, 24.0f, 24.0f)
            }
            9 -> {
                // Kind 9 runs the task, and a throwable from it never leaves call().
                val task = target as RunnableTask
                try {
                    task.run()
                } catch (th2: Throwable) {
                    // Every Throwable, Errors included, is reported and turned into a null result;
                    // an OutOfMemoryError is reported a second time through the out-of-memory
                    // path.
                    CrashHandler.report(th2)
                    if (th2 is OutOfMemoryError) {
                        CrashHandler.reportOutOfMemory(th2)
                    }
                    null
                }
            }
            else -> {
                // The head of the future's slot is only peeked, not removed; an empty slot throws
                // IllegalArgumentException, and the head's getOrThrow() supplies the result or
                // throws.
                val future = target as SettableFuture
                val head = future.slot.peek() ?: throw IllegalArgumentException("Required value was null.")
                (head as TaskItem).getOrThrow()
            }
        }
    }
}
