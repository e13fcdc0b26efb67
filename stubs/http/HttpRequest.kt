// Stands in for the crash reporting library's GET request (not served here): a URL, its query
// parameters and headers, sent with HttpURLConnection.
package http

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

class HttpRequest(val url: String, val queryParams: Map<String, String>) {
    private val headers = LinkedHashMap<String, String>()

    /** A response's status code and body text. */
    class Response(val code: Int, val body: String?)

    fun header(name: String, value: String): HttpRequest {
        headers[name] = value
        return this
    }

    fun execute(): Response {
        val query = queryParams.entries.joinToString("&") {
            URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
        }
        val connection = URL(if (query.isEmpty()) url else "$url?$query").openConnection() as HttpURLConnection
        try {
            connection.readTimeout = 10000
            connection.connectTimeout = 10000
            connection.requestMethod = "GET"
            for ((name, value) in headers) connection.addRequestProperty(name, value)
            val code = connection.responseCode
            val stream = if (code < 400) connection.inputStream else connection.errorStream
            return Response(code, stream?.bufferedReader()?.use { it.readText() })
        } finally {
            connection.disconnect()
        }
    }
}
