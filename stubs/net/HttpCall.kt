// Stands in for Retrofit's OkHttp-backed call (package-private in the library): the call, and its
// step that turns OkHttp's response into Retrofit's (an error body for a failed status, no body for
// 204 and 205, else the body through the converter).
package net

import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Call
import retrofit2.Converter
import retrofit2.Response

class HttpCall(
    private val delegate: Call<Any?>,
    private val converter: Converter<ResponseBody, Any?>
) : Call<Any?> by delegate {

    fun parseResponse(rawResponse: okhttp3.Response): Response<Any?> {
        val rawBody = rawResponse.body!!
        val raw = rawResponse.newBuilder().body(ByteArray(0).toResponseBody(rawBody.contentType())).build()
        rawBody.use { body ->
            if (raw.code < 200 || raw.code >= 300) {
                return Response.error(body.bytes().toResponseBody(body.contentType()), raw)
            }
            if (raw.code == 204 || raw.code == 205) return Response.success(null, raw)
            return Response.success(converter.convert(body), raw)
        }
    }
}
