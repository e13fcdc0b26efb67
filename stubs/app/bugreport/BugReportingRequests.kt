// Stands in for the bug library's network requests (library-private) as the diagnostics' sync uses them: the day
// counts and the non-fatals (each one's type, where it was thrown, its message and priority) are posted as JSON to
// the SDK's server under the app token (without waiting for the library's network watcher, as the SDK's other uploads).
package app.bugreport

import app.diagnostics.NetworkDiagnostics
import nonfatalmodel.NonFatalEvent
import app.util2.SessionConfig
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.networkv2.RequestResponse
import com.instabug.library.networkv2.request.Request
import com.instabug.library.networkv2.request.RequestParameter
import com.instabug.library.networkv2.request.RequestType
import org.json.JSONArray
import org.json.JSONObject

class BugReportingRequests {
    private val network by lazy { NetworkManager() }

    fun sendDiagnostics(days: List<NetworkDiagnostics>, nonFatals: List<NonFatalEvent>) {
        val list = JSONArray()
        for (day in days) {
            list.put(JSONObject().put("date", day.date.time).put("success", day.successCount).put("fail", day.failCount))
        }
        val errors = JSONArray()
        for (nonFatal in nonFatals) {
            errors.put(JSONObject().put("exception_type", nonFatal.exceptionType).put("declaring_class", nonFatal.declaringClass)
                .put("file_name", nonFatal.fileName).put("method_name", nonFatal.methodName).put("line_number", nonFatal.lineNumber)
                .put("message", nonFatal.message).put("priority", nonFatal.priority))
        }
        val request = Request.Builder()
            .url(System.getProperty("sdk.base_url") + "/diagnostics")
            .method("POST")
            .addHeader(RequestParameter("IBG-APP-TOKEN", SessionConfig.getInstance().appToken ?: ""))
            .addParameter(RequestParameter("network_diagnostics", list))
            .addParameter(RequestParameter("non_fatals", errors))
            .build()
        network.doRequestOnSameThread(RequestType.NORMAL, request, true, object : Request.Callbacks<RequestResponse, Throwable> {
            override fun onSucceeded(response: RequestResponse?) {}

            override fun onFailed(error: Throwable?) {
                com.bumptech.glide.e_2.s("IBG-Core", "Syncing diagnostics got error: " + error?.message, error)
            }
        })
    }
}
