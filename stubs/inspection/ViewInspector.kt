// The bug library's view-hierarchy inspector (its state and conversion are private in the library):
// whether an inspection runs, and an inspected view as the JSON that the report keeps (id, icon,
// type, properties, frame and its child views as nodes).
package inspection

import com.bumptech.glide.e_2
import com.instabug.bug.screenshot.viewhierarchy.b
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ViewInspector {
    @JvmField var inspecting = false

    companion object {
        @JvmStatic
        fun describe(view: b): JSONObject {
            val json = JSONObject()
            try {
                view.c()?.let { json.put("id", it) }
                view.b()?.let { json.put("icon", it) }
                view.k()?.let { json.put("type", it) }
                view.i()?.let { json.put("properties", it) }
                view.a()?.let { json.put("frame", it) }
                val children = view.f()
                if (children != null && view.n()) {
                    val nodes = JSONArray()
                    for (child in children) nodes.put(describe(child as b))
                    json.put("nodes", nodes)
                }
            } catch (e: JSONException) {
                e_2.s("IBG-BR", "Converting view hierarchy to json got json exception: " + e.message, e)
            }
            return json
        }
    }
}
