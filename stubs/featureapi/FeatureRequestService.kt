// Stands in for the feature-request library's service (featuresrequest.network.service.a, obfuscated) as
// the send of a new feature request names it: its network manager, and the request built from the
// feature (its JSON, posted with the app token to the SDK's server).
package featureapi

import app.util2.SessionConfig
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.networkv2.request.Request
import com.instabug.library.networkv2.request.RequestParameter
import features.FeatureRequest
import org.json.JSONException
import org.json.JSONObject

class FeatureRequestService {
    @JvmField
    val networkManager: Any? = NetworkManager()

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun buildRequest(request: FeatureRequest): Request = Request.Builder()
            .url(System.getProperty("sdk.base_url") + "/feature_reqs")
            .method("POST")
            .addHeader(RequestParameter("IBG-APP-TOKEN", SessionConfig.getInstance().appToken ?: ""))
            .setRequestBodyJsonObject(JSONObject(request.toJson()))
            .build()
    }
}
