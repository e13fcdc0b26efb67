// Stands in for the bug library's network requests (library-private) as the diagnostics' sync uses them: the day
// counts are posted as JSON to the SDK's server under the app token.
package app.bugreport

import app.diagnostics.NetworkDiagnostics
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

    fun sendDiagnostics(days: List<NetworkDiagnostics>) {
        val list = JSONArray()
        for (day in days) {
            list.put(JSONObject().put("date", day.date.time).put("success", day.successCount).put("fail", day.failCount))
        }
        val request = Request.Builder()
            .url(System.getProperty("sdk.base_url") + "/diagnostics")
            .method("POST")
            .addHeader(RequestParameter("IBG-APP-TOKEN", SessionConfig.getInstance().appToken ?: ""))
            .addParameter(RequestParameter("network_diagnostics", list))
            .build()
        network.doRequestOnSameThread(RequestType.NORMAL, request, object : Request.Callbacks<RequestResponse, Throwable> {
            override fun onSucceeded(response: RequestResponse?) {}

            override fun onFailed(error: Throwable?) {
                com.bumptech.glide.e_2.s("IBG-Core", "Syncing diagnostics got error: " + error?.message, error)
            }
        })
    }
}
