/*
 * Carries out one file task per instance, picked by kind when invoke is called with an argument.
 * The source holds what the task needs: a Config whose batch state is reset, a LeaveDialogCallback
 * whose jsonArray collects read logs, a Mapper or FileLocator that turns an Entry into a file, or
 * a ReportItem to append. Kinds 5 and 6 compose tasks: a selector picks entries from a Directory
 * and the nested operation runs on them. Argument casts happen before any runCatching, so an
 * argument of the wrong type throws to the caller. Inside the tasks, errors go to ResultLogger,
 * except on the append path, which throws CompressionException.
 */
package app.carwash

import android.util.Log
import com.instabug.library.util.TimeUtils
import dialog.LeaveDialogCallback
import app.errors.MissingFileException
import app.monitoring.CompressionException
import app.filecache.FileLocator
import app.clips.files.Directory
import app.clips.files.Entry
import app.clips.files.EntrySelector
import app.clips.files.Mapper
import app.clips.files.Operation
import logging.CoreLogger
import java.io.File
import java.io.FileOutputStream
import org.json.JSONObject
import app.report.model.ReportItem
import norlavo.SessionDirectory
import app.util3.FileUtils
import app.util3.ResultLogger

// kind selects the operation: 0 deletes the batched directory, 1 reads batched logs,
// 2 creates a new file, 3 deletes a file, anything else appends a log line.
internal class FileOperation(
    private val source: Any,
    private val kind: Int
) : Operation {

    /**
     * Kind 4 falls to the else branch, so this instance appends the report's JSON to a session log
     * file.
     */
    constructor(log: ReportItem) : this(log, kind = 4)

    /**
     * Only the three-argument constructor sets this, and evaluate and execute dereference it with
     * !!, so kinds 5 and 6 built any other way throw a NullPointerException.
     */
    private var operation: Operation? = null

    /**
     * Kind 5 runs [operation] on each entry that the [EntrySelector] picks from a directory, kind 6
     * on the one entry that the selector maps it to.
     */
    constructor(kind: Int, selector: Any, operation: Operation) : this(selector, kind) {
        this.operation = operation
    }

    override fun invoke(argument: Any?): Any? {
        when (kind) {
            0 -> {
                val input = argument as Entry
                CoreLogger.logStep("[File Op] Deleting batched directory in $input")
                ResultLogger.reportError(
                    Log.ERROR,
                    runCatching {
                        // A missing directory only logs a notice and leaves the config untouched.
                        // After deletion, the counters go to zero and batchName becomes the
                        // current time in milliseconds, so the next write starts a fresh batch.
                        FileUtils.ifExists(input)?.let { reportDirectory ->
                            FileUtils.deleteRecursively(reportDirectory)
                            val config = source as Config
                            config.trimOldest = false
                            config.startNewBatch = true
                            config.logCount = 0
                            config.batchCount = 0
                            config.batchName = TimeUtils.currentTimeMillis().toString()
                        } ?: CoreLogger.logNotice("[File Op] Directory doesn't exists", "IBG-Core")
                    },
                    "[File Op] Failed to delete batched directory (Hub Op).",
                    null,
                )
                return Unit
            }

            1 -> {
                val input = argument as Entry
                val logs = (source as LeaveDialogCallback).jsonArray
                return ResultLogger.getOrReportError(
                    12,
                    runCatching {
                        CoreLogger.logStep("[File Op] Reading batched logs from directory $input")

                        // Batch files are read in name order. Each line must be one JSON object:
                        // for example, two files of three lines each add six objects to logs.
                        FileUtils.ifExists(input)
                            ?.listFiles()
                            .also { CoreLogger.logDetail("[File Op] Found ${it?.size ?: 0} batch files") }
                            ?.let { files ->
                                if (files.size > 1) files.sortBy { it.name }
                                // use closes each reader, even when a line fails to parse.
                                files.asSequence().map { it.bufferedReader() }.forEach { reader ->
                                    reader.use { br ->
                                        var st: String?
                                        while (br.readLine().also { st = it } != null)
                                            // A line that is not valid JSON makes JSONObject
                                            // throw, which fails the Result. The same array, with
                                            // whatever was already added, is also passed to
                                            // getOrReportError.
                                            logs.put(JSONObject(st))
                                    }
                                }
                            } ?: CoreLogger.logProblem("[File Op] Input director does not exist", "IBG-Core")

                        logs
                    },
                    logs,
                    "[File Op] Failed to read batched logs (Hub Op).",
                )
            }

            2 -> {
                val input = argument as Entry
                ResultLogger.reportError(
                    Log.ERROR,
                    runCatching {
                        CoreLogger.logStep("[File Op] Creating new file in parent directory $input")

                        (source as Mapper<Entry, File?>)
                            .invoke(input)?.let {
                                CoreLogger.logDetail("[File Op] Selected file $it for operations")
                                // A file is created only when the mapper returns a path that does
                                // not exist yet. An existing file is left as it is.
                                FileUtils.ifNotExists(it)?.let { file ->
                                    FileUtils.createNewFile(file)
                                }
                                    ?: CoreLogger.logProblem("[File Op] Selected file already exists", "IBG-Core")
                            }
                            ?: CoreLogger.logProblem("[File Op] Selected file already exists", "IBG-Core")
                    },
                    CoreLogger.formatMessage("[File Op] Error while creating new file."),
                    null,
                )
                return Unit
            }

            3 -> {
                // An Entry that the FileLocator maps to null, or to a file that is absent, is left
                // as it is.
                deleteFile(argument as Entry)
                return Unit
            }

            // Returns one result per selected entry, in the order the selector gives them.
            5 -> return evaluate(argument as Directory<*>)

            6 -> return execute(argument as Directory<*>)

            else -> {
                // When toJson returns null there is nothing to write, and the method returns 0.
                val input = argument as SessionDirectory
                return with(source as ReportItem) {
                    toJson()?.toString()?.toByteArray()
                }?.let { byteArray ->
                    runCatching {
                        // The parent directory and the file are created if missing, then the
                        // stream opens in append mode, so earlier records are kept.
                        input.logsFile.let { file ->
                            file.parentFile?.let { parent ->
                                parent.takeIf { it.exists() } ?: FileUtils.makeDirs(parent)
                            }
                            file.takeIf { it.exists() } ?: FileUtils.createNewFile(file)
                            // If the file still does not exist after creation,
                            // MissingFileException is thrown, and onFailure wraps it in a
                            // CompressionException that reaches the caller.
                            FileUtils.ifExists(file)?.let {
                                FileOutputStream(it, true).use { os ->
                                    os.write(byteArray)
                                    // Byte 10 is a newline, so each record takes one line, which
                                    // matches the line-by-line reading of kind 1. A 40-byte JSON
                                    // record returns 41.
                                    os.write(10)
                                }
                                // bytes written, including the trailing newline
                                byteArray.size + 1
                            }
                                ?: throw MissingFileException(input.logsFile.toString() + " Doesn't exist.")
                        }
                    }.fold(
                        onSuccess = { it as Int },
                        onFailure = {
                            throw CompressionException(
                                "551", "Failed to write SR log.", it
                            )
                        }
                    )
                } ?: 0
            }
        }
    }

    /**
     * Runs the nested operation on every entry the selector returns and collects the results in a
     * list of the same length.
     */
    fun evaluate(directory: Directory<*>): List<Any?> =
        (source as EntrySelector).invoke(directory).map { operation!!.invoke(it) }

    /** Null when the selector maps the directory to no entry. */
    @Suppress("UNCHECKED_CAST")
    fun execute(directory: Directory<*>): Any? =
        (source as Mapper<Directory<*>, Entry?>).invoke(directory)?.let { operation!!.invoke(it) }

    /**
     * Resolves the Entry to a file through the FileLocator and deletes it only if it exists. Any
     * thrown error is reported and not rethrown.
     */
    fun deleteFile(input: Entry) {
        ResultLogger.reportError(
            Log.ERROR,
            runCatching {
                CoreLogger.logStep("[File Op] Deleting file in parent directory $input")

                (source as FileLocator)
                    .invoke(input)?.let {
                        FileUtils.ifExists(it)?.let { file ->
                            FileUtils.delete(file)
                        }
                    }
            },
            CoreLogger.formatMessage("[File Op] Error while deleting file."),
            null
        )
    }
}
