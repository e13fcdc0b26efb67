package surveys

import app.dispatch3.CallbackDispatcher
import app.util2.SessionConfig
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.networkv2.RequestResponse
import com.instabug.library.networkv2.request.Request
import com.instabug.library.networkv2.request.RequestParameter
import com.instabug.survey.d_2
import org.json.JSONObject

/** A survey fetch from the SDK's server; [listener] gets the surveys it returns. */
class SurveyFetcher(@JvmField val listener: Any?) {
    /**
     * Asks the server for the app's surveys, on the calling thread (the library's doRequest waits for its own
     * online state, which only its own build sets up); the answer's body is parsed as kind 12 of the callbacks
     * (the published and paused surveys).
     */
    fun start() {
        val request = Request.Builder()
            .url(System.getProperty("sdk.base_url") + "/surveys")
            .method("GET")
            .addHeader(RequestParameter("IBG-APP-TOKEN", SessionConfig.getInstance().appToken))
            .build()
        NetworkManager().doRequestOnSameThread(1, request, true, object : Request.Callbacks<RequestResponse, Throwable> {
            override fun onSucceeded(response: RequestResponse?) {
                CallbackDispatcher(this@SurveyFetcher, 12).onSucceeded(response?.responseBody?.let { JSONObject(it.toString()) })
            }

            override fun onFailed(error: Throwable?) {
                d_2.b(error ?: Exception("Survey fetch failed"))
            }
        })
    }
}
