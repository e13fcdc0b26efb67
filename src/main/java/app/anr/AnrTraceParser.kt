package app.anr

import org.json.JSONArray
import org.json.JSONObject
import java.io.InputStream

/**
 * Reads an ANR's thread dump (the system's trace text): each thread starts with a quoted name line
 * ("main" prio=5 tid=1 Native) followed by its frames, up to a blank line.
 */
object AnrTraceParser {
    private val header = Regex("^\"(.*)\".*?\\btid=(\\d+)\\s+(\\S+)")

    /** The main thread (with [message]) and the other threads. */
    @JvmStatic
    fun parse(stream: InputStream, message: String): Pair<JSONObject, JSONArray> {
        var main = JSONObject()
        val others = JSONArray()
        var thread: JSONObject? = null
        val frames = StringBuilder()
        fun close() {
            val current = thread ?: return
            current.put("stackTrace", frames.toString().trimEnd())
            if (current.optString("name") == "main") main = current else others.put(current)
            thread = null
            frames.setLength(0)
        }
        stream.bufferedReader().useLines { lines ->
            for (line in lines) {
                val match = header.find(line)
                when {
                    match != null -> {
                        close()
                        thread = JSONObject()
                            .put("name", match.groupValues[1])
                            .put("id", match.groupValues[2].toLong())
                            .put("state", match.groupValues[3])
                    }
                    line.isBlank() -> close()
                    thread != null -> frames.append(line.trim()).append('\n')
                }
            }
        }
        close()
        main.put("message", message)
        return Pair(main, others)
    }
}
