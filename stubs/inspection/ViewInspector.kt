// The bug library's view-hierarchy inspector (its state and conversion are private in the library):
// whether an inspection runs, and an inspected view as the JSON that the report keeps (id, icon,
// type, properties, frame and its child views as nodes); an inspection of an activity's window (`start`), whose
// JSON goes on the report being written unless it was cancelled.
package inspection

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import bugmodel.ReportState
import com.bumptech.glide.e_2
import com.instabug.bug.m_2
import com.instabug.bug.screenshot.viewhierarchy.b
import coreevents.Tracker
import inspectionmodel.InspectionStatus
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ViewInspector {
    @JvmField var inspecting = false
    @JvmField var isCancelled = false

    var isInspecting: Boolean
        get() = inspecting
        set(value) {
            inspecting = value
        }

    fun start(activity: Activity) {
        val root = node(activity.window.decorView)
        val report = m_2.e().a
        if (isCancelled || report == null) return
        report.viewHierarchy = describe(root).toString()
        report.viewHierarchyState = ReportState.DONE
        Tracker.getInstance().setStatus(InspectionStatus.COMPLETED)
        inspecting = false
    }

    private fun node(view: View): b {
        val node = b()
        node.a(view)
        if (view.id != View.NO_ID) {
            try {
                node.b(view.resources.getResourceEntryName(view.id))
            } catch (e: Exception) {
                node.b(view.id.toString())
            }
        }
        node.c(view.javaClass.name)
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        node.a(JSONObject().put("x", location[0]).put("y", location[1]).put("w", view.width).put("h", view.height))
        if (view is ViewGroup && view.childCount > 0) {
            node.a(true)
            for (i in 0 until view.childCount) {
                val child = node(view.getChildAt(i))
                child.b(node)
                node.a(child)
            }
        }
        return node
    }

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
