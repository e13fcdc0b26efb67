package app.util3

import app.media.MediaResult
import java.net.HttpURLConnection
import java.net.URL

/** Fetches an upload's media from the SDK's server with the app token; null when it can't be had. */
object MediaFetcher {
    @JvmStatic
    fun fetch(token: String?, kind: Int, id: String): MediaResult? = runCatching {
        val connection = URL(System.getProperty("sdk.base_url") + "/media/" + id + "?kind=" + kind).openConnection() as HttpURLConnection
        connection.setRequestProperty("IBG-APP-TOKEN", token ?: "")
        try {
            if (connection.responseCode != 200) null else MediaResult(connection.inputStream.use { it.readBytes() })
        } finally {
            connection.disconnect()
        }
    }.getOrNull()
}
