package app.multiplex

import app.clips.files.Operation
import org.json.JSONObject

/**
 * Takes the JSON objects read from a cache file one line at a time; kind 4 keeps the latest one and
 * hands it back after each line, so a read's result is the file's last object. Kind 15 only holds
 * [target], the error listener that a reflective read reports to.
 */
class MultiTypeHolder(val kind: Int, val flag: Boolean) : Operation {
    var latest: JSONObject? = null

    @JvmField
    var target: Any? = null

    constructor(kind: Int) : this(kind, false)

    override fun invoke(input: Any?): Any? {
        latest = input as JSONObject
        return latest
    }
}
