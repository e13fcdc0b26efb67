package app.config

/**
 * Snapshot of a network log's request and response.
 */
internal data class NetworkLogSnapshot(
    val url: String?,
    val requestHeaders: LinkedHashMap<String, String>?,
    var requestBody: String?,
    val responseHeaders: LinkedHashMap<String, String>?,
    var response: String?,
    val responseCode: Int,
)
