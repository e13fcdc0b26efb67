/*
 * Performs file work on stored session data: appending and reading newline-delimited JSON logs,
 * overwriting files with JSON, saving screenshots, and passing selected directories or spans on to
 * nested operations. One instance carries an integer kind plus untyped source and target, and
 * invoke casts these to whatever the chosen branch needs, so the casts only succeed when the pair
 * matches that branch. Most branches wrap their work in runCatching and hand the outcome to
 * ResultReporter. The screenshot branch instead rethrows as CompressionException, and the
 * session-list branches run without catching. The batching branch keeps its rotation state in a
 * Config object that it changes across calls, and it builds a kind-1 loader to do each append.
 */
package app.carwash

import android.net.Uri
import app.clips.files.Directory
import app.clips.files.DirectorySelector
import app.clips.files.Entry
import app.clips.files.EntrySelector as Filter2
import app.clips.files.JsonCollector
import app.clips.files.Mapper
import app.clips.files.Operation
import app.clips.files.Selector
import app.clips.files.SessionOperation
import app.errors.MissingFileException
import app.filecache.FileLocator
import logging.CoreLogger
import app.monitoring.AnalyticsFileResolver
import app.monitoring.CompressionException
import app.monitoring.SRAnalytics as SrAnalytics
import app.report.model.ScreenshotItem
import app.util2.ListItemClickHandler as TaggedHolder
import app.util3.FileUtils
import app.util3.ResultLogger as ResultReporter
import com.instabug.library.util.TimeUtils
import norlavo.SessionDirectory
import norlavo.SessionFileAction
import norlavo.NorlaVoDefaults
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlin.math.roundToInt
import org.json.JSONObject

// Runs one of several file operations, selected by [kind], on its input.
internal class FeedImageLoader(
    private val kind: Int,
    private val source: Any?,
    private val target: Any?
) : Operation {

    /**
     * Kind 1 appends the JSON of cache as one line to fileName inside the directory passed to
     * invoke. The file must already exist, otherwise nothing is written and null is returned.
     */
    constructor(cache: AnimationVisibility, fileName: String) : this(
        kind = 1,
        source = cache,
        target = fileName
    )

    /**
     * Kind 8 writes the screenshot's bitmap through compressor into the session's screenshots
     * folder and returns the written file's size in bytes.
     */
    constructor(screenshot: ScreenshotItem, compressor: TaggedHolder) : this(
        kind = 8,
        source = screenshot,
        target = compressor
    )

    /**
     * Kind 10 turns each name into a SessionDirectory under the File given to invoke and hands the
     * whole list to operation in a single call.
     */
    constructor(names: ArrayList<String>, operation: Operation) : this(
        kind = 10,
        source = names,
        target = operation
    )

    /**
     * Kind 9 takes a list of SessionDirectory, runs NorlaVoDefaults.defaultOperation over every
     * entry, then SessionOperation(4) over every entry, and returns their session ids.
     */
    constructor() : this(
        kind = 9,
        source = NorlaVoDefaults.defaultOperation,
        target = SessionOperation(4)
    )

    /**
     * Reads the file chosen by the source mapper as newline-delimited JSON, adding one JSONObject
     * per line to the target collector, and returns collector.result(). It pairs with writeHubLog,
     * which writes exactly one object per line.
     */
    fun readJsonLines(file: Entry): Any? {
        val collector = target as JsonCollector
        // Taken before any line is added, so the value passed to getOrReport alongside the outcome
        // reflects the collector's state prior to this read.
        val defaultValue = collector.result()
        val result = runCatching {
            CoreLogger.logVerbose("[File Op] Reading JSON from file in parent directory $file")
            val selected = (source as Mapper<Entry, File?>).invoke(file)
            val read = if (selected == null) {
                null
            } else {
                CoreLogger.logDebug("[File Op] Selected $selected for operations")
                val resolved = FileUtils.existingOrNull(selected)
                if (resolved == null) {
                    null
                } else {
                    // A blank or malformed line makes the JSONObject constructor throw, which ends
                    // the read inside runCatching. Objects added before that line stay in the
                    // collector. useLines closes the reader in either case.
                    FileInputStream(resolved).bufferedReader().useLines { lines ->
                        lines.forEach { line ->
                            collector.add(JSONObject(line))
                        }
                    }
                }
            }
            // read is Unit whenever the file existed, so this warning covers both a null mapper
            // result and a file that is not on disk. collector.result() is still returned in both
            // cases.
            if (read == null) {
                CoreLogger.logWarning("[File Op] Selected file for operations doesn't exist", "IBG-Core")
            }
            collector.result()
        }
        return ResultReporter.getOrReport(
            12,
            result,
            defaultValue,
            CoreLogger.formatMessage("[File Op] Error while Reading JSON from file")
        )
    }

    /**
     * Picks one entry from the upload directory with the source mapper and runs the target
     * operation on it, returning that operation's result.
     */
    fun operateOnSpan(upload: Directory<*>): Any? {
        val result = runCatching {
            CoreLogger.logVerbose("[File Op] Operating on a span from parent $upload")
            val selected = (source as Mapper<Directory<*>, Entry?>).invoke(upload)
            if (selected != null) {
                CoreLogger.logDebug("[File Op] Selected span directory $selected for operations")
                // The target operation runs only when the mapper picked an entry. Its result is
                // returned as is, and null from either step logs the same warning.
                val produced = (target as Operation).invoke(selected)
                if (produced == null) {
                    CoreLogger.logWarning(
                        "[File Op] Span selector produced null or operation result is null",
                        "IBG-Core"
                    )
                }
                produced
            } else {
                CoreLogger.logWarning(
                    "[File Op] Span selector produced null or operation result is null",
                    "IBG-Core"
                )
                null
            }
        }
        return ResultReporter.getOrReport(
            12,
            result,
            null,
            CoreLogger.formatMessage("[File Op] Error while operating on span")
        )
    }

    /**
     * Applies the target operation to every entry the source filter selects, in the filter's
     * order, so the list holds one result per selected span. An empty list is what goes to
     * getOrReport with a failure.
     */
    fun operateOnSpans(upload: Directory<*>): List<Any?> {
        val result = runCatching {
            CoreLogger.logVerbose("[File Op] Operating on multi spans from parent $upload")
            val files = (source as Filter2).invoke(upload)
            CoreLogger.logDebug("[File Op] Selected ${files.size} spans for operations")
            val operation = target as Operation
            files.map { operation.invoke(it) }
        }
        return ResultReporter.getOrReport(
            12,
            result,
            emptyList(),
            CoreLogger.formatMessage("[File Op] Error while operating on multi spans")
        )
    }

    /**
     * Appends rather than overwrites: the stream is opened in append mode, and each call adds the
     * source's JSON followed by a newline (byte 10), building the format readJsonLines parses. It
     * returns Unit on success and null when the file is missing. If toJson() yields null, nothing
     * is written but Unit is still returned.
     */
    fun writeHubLog(directory: File): Unit? {
        val result = runCatching {
            // target holds the file name from the kind-1 constructor. The cast sits inside
            // runCatching, so a type mismatch becomes a reported failure instead of escaping.
            val hubLogFile = File(directory, target as String)
            CoreLogger.logVerbose("[File Op] Writing hub log on file $hubLogFile")
            val resolved = FileUtils.existingOrNull(hubLogFile)
            if (resolved == null) {
                CoreLogger.logWarning("[File Op] File to write on does not exist", "IBG-Core")
                return@runCatching null
            }
            FileOutputStream(resolved, true).use { output ->
                (source as AnimationVisibility).toJson()?.toString()?.let { logJson ->
                    output.write(logJson.toByteArray())
                    output.write(10)
                }
            }
            Unit
        }
        return ResultReporter.getOrReport(
            12,
            result,
            null,
            "[File Op] Failed to write log on file (Hub Op)."
        )
    }

    /**
     * Branches 0, 3 and 7 only report and then fall through to the final return Unit, so callers
     * get Unit from them whatever happened. Every other branch returns its own result.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Batch rotation is driven by flags: the flags set at the end of the previous call
            // decide which housekeeping ops run on this call.
            0 -> {
                val directory = p1 as Entry
                val config = target as Config
                val result = runCatching {
                    CoreLogger.logVerbose("[File Op] Storing on batched directory $directory")
                    // The trim op is added before the new-batch op, so the oldest batch is trimmed
                    // before a new batch file is started in the same call.
                    val activeOps = buildList<Operation> {
                        if (config.trimOldest) {
                            add(ActivityScreen.trimOperation)
                        }
                        if (config.startNewBatch) {
                            add(SessionFileAction(config.batchName, 1))
                        }
                    }
                    val resolvedDir = FileUtils.existingOrNull(directory)
                    val stored = if (resolvedDir == null) {
                        null
                    } else {
                        CoreLogger.logDebug("[File Op] Executing ${activeOps.size} batching ops")
                        for (i in activeOps) {
                            i.invoke(resolvedDir)
                        }
                        // The counters follow the ops just run: trimming lowers batchCount by one,
                        // while starting a batch raises it and restarts logCount at zero. These
                        // updates happen whenever the directory exists, even if the write below
                        // returns null.
                        if (config.trimOldest) {
                            config.trimOldest = false
                            config.batchCount--
                        }
                        if (config.startNewBatch) {
                            config.startNewBatch = false
                            config.batchCount++
                            config.logCount = 0
                        }
                        // Appends through a kind-1 loader to the current batch file. The also
                        // block runs only when writeHubLog returned Unit, that is, when the batch
                        // file already existed, so counts and flags stay as they are otherwise.
                        FeedImageLoader(source as AnimationVisibility, "${config.batchName}.txt")
                            .writeHubLog(resolvedDir)
                            ?.also {
                                config.logCount += 1
                                // Worked example: a limit of 100 gives 100 × 0.25 = 25. After the
                                // 25th log in a batch, startNewBatch is set, and with batchCount
                                // at 5 the same threshold also sets trimOldest. Above 5,
                                // trimOldest is set after every write. A limit of 10 gives 2.5,
                                // which roundToInt rounds to 3.
                                config.trimOldest =
                                    config.batchCount > 5 || (config.batchCount == 5 && config.logCount >=
                                            (config.remoteConfig.getLimit(config.limitKey).toInt() * 0.25f).roundToInt())
                                // A new batch starts once a quarter of the configured limit is written.
                                config.startNewBatch = config.logCount >=
                                        (config.remoteConfig.getLimit(config.limitKey).toInt() * 0.25f).roundToInt()
                                // The new batch name is the current time in milliseconds as a
                                // string. The next call's SessionFileAction receives this name,
                                // and later writes go to "<millis>.txt".
                                if (config.startNewBatch) {
                                    config.batchName = TimeUtils.currentTimeMillis().toString()
                                }
                            }
                    }
                    if (stored == null) {
                        CoreLogger.logWarning(
                            "[File Op] Input directory does not exists or writing op yielded null",
                            "IBG-Core"
                        )
                    }
                }
                // Kind 0 produces no value: its outcome is only passed to ResultReporter.report.
                ResultReporter.report(
                    6,
                    result,
                    "[File Op] Failed to store on batched directory (Hub Op).",
                    null
                )
            }
            1 -> {
                return writeHubLog(p1 as Entry)
            }
            2 -> {
                return readJsonLines(p1 as Entry)
            }
            3 -> {
                val parent = p1 as Entry
                val result = runCatching {
                    CoreLogger.logVerbose("[File Op] Writing JSON to file in parent directory $parent")
                    // Kind 3 replaces the whole content of the located file with the target
                    // JSONObject, since the stream is not opened in append mode. A null locator
                    // result and a missing file both log the warning and leave runCatching without
                    // writing.
                    val selected = (source as FileLocator).invoke(parent)
                    if (selected == null) {
                        CoreLogger.logWarning("[File Op] Selected file doesn't exist", "IBG-Core")
                        return@runCatching
                    } else {
                        CoreLogger.logDebug("[File Op] Selected $selected for operations")
                        val resolved = FileUtils.existingOrNull(selected)
                        if (resolved == null) {
                            CoreLogger.logWarning("[File Op] Selected file doesn't exist", "IBG-Core")
                            return@runCatching
                        } else {
                            FileOutputStream(resolved).use { output ->
                                output.write((target as JSONObject).toString().toByteArray())
                                output.flush()
                            }
                        }
                    }
                }
                ResultReporter.report(
                    6,
                    result,
                    CoreLogger.formatMessage("[File Op] Error while overwriting file."),
                    null
                )
            }
            4 -> {
                val parent = p1 as Entry
                val result = runCatching {
                    CoreLogger.logVerbose("[File Op] Operating on directory from parent $parent")
                    val selected = (source as DirectorySelector).invoke(parent)
                    if (selected != null) {
                        CoreLogger.logDebug("[File Op] Selected directory $selected for operations")
                        val produced = (target as Operation).invoke(selected)
                        if (produced == null) {
                            CoreLogger.logWarning(
                                "[File Op] Directory selector produced null or operation result is null",
                                "IBG-Core"
                            )
                        }
                        return@runCatching produced
                    } else {
                        CoreLogger.logWarning(
                            "[File Op] Directory selector produced null or operation result is null",
                            "IBG-Core"
                        )
                        return@runCatching null
                    }
                }
                return ResultReporter.getOrReport(
                    12,
                    result,
                    null,
                    CoreLogger.formatMessage("[File Op] Error while operating on directory")
                )
            }
            5 -> {
                return operateOnSpans(p1 as Directory<*>)
            }
            6 -> {
                return operateOnSpan(p1 as Directory<*>)
            }
            7 -> {
                val parent = p1 as Entry
                val result = runCatching {
                    CoreLogger.logVerbose("[File Op] Overwriting file in parent directory $parent")
                    // parent is cast to app.monitoring.SessionDirectory, written out in full
                    // because the imported SessionDirectory is norlavo's.
                    val selected = (source as AnalyticsFileResolver).invoke(parent as app.monitoring.SessionDirectory)
                    CoreLogger.logDebug("[File Op] Selected $selected for operations")
                    val resolved = FileUtils.existingOrNull(selected)
                    // written holds the bytes that were written. It stays null when the file is
                    // missing or when toJson() gives null, and either case triggers the warning
                    // below.
                    val written = if (resolved == null) {
                        null
                    } else {
                        FileOutputStream(resolved).use { output ->
                            (target as SrAnalytics)
                                .toJson()
                                ?.toString()
                                ?.toByteArray()
                                ?.also { data ->
                                    output.write(data)
                                }
                        }
                    }
                    if (written == null) {
                        CoreLogger.logWarning("[File Op] Selected file doesn't exist", "IBG-Core")
                    }
                }
                ResultReporter.report(
                    6,
                    result,
                    CoreLogger.formatMessage("[File Op] Error while overwriting file."),
                    null
                )
            }
            8 -> {
                // This cast happens outside runCatching, so a wrong input type throws
                // ClassCastException straight to the caller.
                val sessionDir = p1 as SessionDirectory
                // The destination is sessionDir.directory/screenshots/<fileName>, for example a
                // session folder "s1" with file "a.jpg" gives s1/screenshots/a.jpg.
                val screenshotsDir = Entry(sessionDir.directory, "screenshots")
                val screenshot = source as ScreenshotItem
                val destination = File(screenshotsDir, screenshot.fileName)
                val result = runCatching {
                    // The folder is created if absent. The second existence check turns a failed
                    // creation into a MissingFileException before any file is opened.
                    destination.parentFile?.let { parent ->
                        if (!parent.exists()) {
                            FileUtils.createDirectories(parent)
                        }
                        if (!parent.exists()) {
                            throw MissingFileException("$parent Doesn't exist.")
                        }
                    }
                    // Opening FileOutputStream creates or truncates the file before compressing.
                    // With a null bitmap, an empty file is left behind, and its length of 0 is
                    // returned.
                    BufferedOutputStream(FileOutputStream(destination)).use { output ->
                        val bitmap = screenshot.screenshot
                        if (bitmap != null) {
                            // A compression failure deletes the destination and is rethrown by
                            // getOrThrow, so the outer runCatching records it.
                            runCatching {
                                (target as TaggedHolder).compress(
                                    bitmap,
                                    output
                                )
                            }.onFailure {
                                // Drop the partially written screenshot.
                                FileUtils.deleteFile(destination)
                            }.getOrThrow()
                        }
                    }
                    // The bitmap reference is cleared only after the stream is closed and only on
                    // the success path. After a failure, the screenshot keeps its bitmap.
                    screenshot.screenshot = null
                    if (!destination.exists()) {
                        throw MissingFileException("$destination Doesn't exist.")
                    }
                    Uri.fromFile(destination).path
                    // The file size in bytes is the block's value and the branch's return value.
                    destination.length()
                }
                // Any failure in the block is wrapped in CompressionException and thrown rather
                // than reported, so callers of kind 8 must handle it.
                result.exceptionOrNull()?.let { error ->
                    throw CompressionException(
                        "553",
                        "Failed to store SR screenshot.",
                        error
                    )
                }
                return result.getOrThrow()
            }
            9 -> {
                // The work runs in two passes: source processes every directory before target
                // touches any of them. Ids come back in input order, and exceptions from either
                // operation are not caught here.
                val directories = p1 as List<SessionDirectory>
                for (operation in directories) {
                    (source as Operation).invoke(operation)
                }
                for (operation in directories) {
                    (target as Operation).invoke(operation)
                }
                return directories.map { it.sessionId }
            }
            else -> {
                // This branch also catches kind 10 and any other kind without its own case. It
                // runs without runCatching.
                val storage = p1 as File
                val names = source as ArrayList<String>
                val directories = names.map { name ->
                    SessionDirectory(storage, name)
                }
                // The target operation receives the full list in one call, and its result is
                // returned unchanged.
                return (target as Operation).invoke(directories)
            }
        }
        return Unit
    }
}
