package requests

import headers.HeadersBuilder
import okhttp3.Request
import okhttp3.RequestBody

/** Builds an HTTP request: its URL, method (with its body) and headers. */
class RequestBuilder(val kind: Int) {
    private val builder = Request.Builder()
    var headers: HeadersBuilder? = null

    fun url(url: String) {
        builder.url(url)
    }

    fun method(method: String, body: RequestBody?) {
        builder.method(method, body)
    }

    fun build(): Request {
        headers?.let { builder.headers(it.build()) }
        return builder.build()
    }
}
