package app.carwash

import app.clips.files.Directory
import app.clips.files.Entry
import app.clips.files.EntrySelector
import app.clips.files.Mapper
import app.clips.files.Operation
import app.clips.files.Selector
import android.util.Log
import app.util3.ResultLogger
import java.io.File
import org.json.JSONObject

/**
 * Runs [operation] on what [source] picks: kind 2 on each JSON line of the file a [Mapper] maps a
 * cache directory to, 3 on that file itself, 4 on the entry a [Selector] picks in a launch's
 * directory, 5 on each entry an [EntrySelector] lists, any other kind on the one entry a [Mapper] maps a directory to.
 */
class FileOperation3(
    private val kind: Int,
    private val source: Any,
    private val operation: Operation,
) : Operation {

    /** Kind 3: writes [json] and a newline over the file a [Mapper] maps a cache directory to. */
    constructor(kind: Int, source: Any, json: JSONObject?) : this(kind, source, object : Operation {
        override fun invoke(input: Any?): Any? = json?.let { (input as File).writeText("$it\n") }
    })

    override fun invoke(input: Any?): Any? = when (kind) {
        2 -> readJsonLines(input as Entry)
        3 -> writeJson(input as Entry)
        4 -> operation.invoke((source as Selector).invoke(input as LaunchDirectory))
        5 -> operateOnSpans(input as Directory<*>)
        else -> operateOnSpan(input as Directory<*>)
    }

    fun operateOnSpans(directory: Directory<*>): List<Any?> =
        (source as EntrySelector).invoke(directory).map { operation.invoke(it) }

    /** Null when the mapper gives no entry. */
    @Suppress("UNCHECKED_CAST")
    fun operateOnSpan(directory: Directory<*>): Any? =
        (source as Mapper<Directory<*>, Entry?>).invoke(directory)?.let { operation.invoke(it) }

    /** Runs [operation] on the mapped file when it exists; null when there is none or the write fails. */
    @Suppress("UNCHECKED_CAST")
    fun writeJson(directory: Entry): Any? = ResultLogger.getOrReportError(
        Log.ERROR,
        runCatching {
            (source as Mapper<Entry, File?>).invoke(directory)?.takeIf { it.exists() }?.let { operation.invoke(it) }
        },
        null,
        "[File Op] Error while writing JSON to file.",
    )

    /**
     * Hands each line of the mapped file to [operation] as a JSON object; the result is what it gave
     * for the last line, null when the file is missing, empty or can't be read.
     */
    @Suppress("UNCHECKED_CAST")
    fun readJsonLines(directory: Entry): JSONObject? = ResultLogger.getOrReportError(
        Log.ERROR,
        runCatching {
            var result: Any? = null
            (source as Mapper<Entry, File?>).invoke(directory)?.takeIf { it.exists() }
                ?.forEachLine { line -> if (line.isNotBlank()) result = operation.invoke(JSONObject(line)) }
            result as JSONObject?
        },
        null,
        "[File Op] Error while reading JSON from file.",
    )
}
