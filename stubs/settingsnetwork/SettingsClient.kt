// Stands in for the crash reporting library's settings client (not served here): the settings
// URL, the request's query and headers, and the response read as JSON.
package settingsnetwork

import android.util.Log
import http.HttpRequest
import org.json.JSONException
import org.json.JSONObject
import settingsrequest.SettingsRequest

class SettingsClient(val url: String) {
    /** The settings of a successful response (200 to 203), null for any other response. */
    fun handleResponse(response: HttpRequest.Response): JSONObject? {
        if (response.code !in 200..203) {
            Log.e(TAG, "Settings request failed; (status: " + response.code + ") from " + url)
            return null
        }
        return try {
            JSONObject(response.body ?: "")
        } catch (e: JSONException) {
            Log.w(TAG, "Failed to parse settings JSON from " + url, e)
            null
        }
    }

    companion object {
        private const val TAG = "CrashReporting"

        @JvmStatic
        fun buildQueryParams(request: SettingsRequest): Map<String, String> {
            val params = LinkedHashMap<String, String>()
            params["build_version"] = request.buildVersion
            params["display_version"] = request.displayVersion
            params["source"] = request.source.toString()
            if (request.instanceId.isNotEmpty()) params["instance"] = request.instanceId
            return params
        }

        @JvmStatic
        fun applyHeaders(httpRequest: HttpRequest, request: SettingsRequest) {
            httpRequest.header("X-App-Id", request.appId)
            httpRequest.header("Accept", "application/json")
        }
    }
}
