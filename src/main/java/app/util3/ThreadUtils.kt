package app.util3

import android.os.Looper
import org.json.JSONArray
import org.json.JSONObject

object ThreadUtils {
    /**
     * The main thread is left out of the other threads of a report, which carries it on its own.
     */
    @JvmStatic
    fun isExcluded(thread: Thread): Boolean = thread == Looper.getMainLooper().thread

    @JvmStatic
    fun toJson(thread: Thread): JSONObject = JSONObject()
        .put("name", thread.name)
        .put("id", thread.id)
        .put("state", thread.state.name)
        .put("priority", thread.priority)
        .put("stackTrace", JSONArray(thread.stackTrace.map { it.toString() }))
}
