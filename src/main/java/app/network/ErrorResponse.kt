package app.network

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.torlarel.app.network.ApiResponse

/**
 * A non-2xx answer, or code 40001 when the server could not be reached. body is the raw error
 * body; message and error are its "message" and "error" fields when it is a JSON object.
 */
class ErrorResponse<T>(val code: Int, val body: String?, fallback: String?) : ApiResponse<T>() {

    private val fields: JsonObject? =
        runCatching { JsonParser.parseString(body ?: "").asJsonObject }.getOrNull()

    val message: String? = fields?.get("message")?.takeIf { it.isJsonPrimitive }?.asString ?: fallback

    val error: String? = fields?.get("error")?.takeIf { it.isJsonPrimitive }?.asString ?: message

    companion object {
        const val NO_CONNECTION = 40001
    }
}
