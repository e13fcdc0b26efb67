package app.crash.network

import app.crash.Crash
import app.util2.SessionConfig
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.networkv2.RequestResponse
import com.instabug.library.networkv2.request.Request
import com.instabug.library.networkv2.request.RequestParameter
import org.json.JSONObject

/**
 * The crash uploader's network side (TaskCallable kind 3): posts a crash's report (its JSON) to the
 * SDK's server on the calling thread; the answer goes to [callbacks], the flag on to the network
 * manager's request on the same thread.
 */
class CrashNetworkManager(private val network: NetworkManager = NetworkManager()) {

    fun upload(report: Crash, callbacks: Request.Callbacks<RequestResponse, Throwable>, flag: Boolean) {
        val request = Request.Builder()
            .url(System.getProperty("sdk.base_url") + "/crashes")
            .method("POST")
            .addHeader(RequestParameter("IBG-APP-TOKEN", SessionConfig.getInstance().appToken ?: ""))
            .setRequestBodyJsonObject(JSONObject(report.json ?: "{}"))
            .build()
        network.doRequestOnSameThread(1, request, flag, callbacks)
    }
}
