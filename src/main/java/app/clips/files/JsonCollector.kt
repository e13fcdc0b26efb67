package app.clips.files

import org.json.JSONObject

/** Gathers the JSON objects read from a file, one a line, into the result a read gives back. */
interface JsonCollector {
    fun add(json: JSONObject)

    fun result(): Any?
}
