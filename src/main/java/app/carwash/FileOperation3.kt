package app.carwash

import app.clips.files.Directory
import app.clips.files.Entry
import app.clips.files.EntrySelector
import app.clips.files.Mapper
import app.clips.files.Operation
import app.clips.files.Selector

/**
 * Runs [operation] on what [source] picks: kind 4 on the entry a [Selector] picks in a launch's
 * directory, 5 on each entry an [EntrySelector] lists, any other kind on the one entry a
 * [Mapper] maps a directory to.
 */
class FileOperation3(
    private val kind: Int,
    private val source: Any,
    private val operation: Operation,
) : Operation {

    override fun invoke(input: Any?): Any? = when (kind) {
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
}
