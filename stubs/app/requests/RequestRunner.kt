// Stands in for the SDK library's network manager's request step (`NetworkManager.a`, private to the library): the
// request's connection is opened by its connection factory, and its response, or the server's or the connection's
// error, goes to the callbacks (CallbackTask's default kind).
package app.requests

import app.connection.RequestExecutor
import com.instabug.library.networkv2.NetworkManager
import java.net.HttpURLConnection

object RequestRunner {
    @JvmStatic
    fun a(manager: NetworkManager, request: NetworkRequest, connection: RequestExecutor, callbacks: RequestCallbacks) {
        var open: HttpURLConnection? = null
        try {
            open = connection.create(request)
            if (open.responseCode >= 400) {
                callbacks.onFailed(connection.handleServerError(open))
            } else {
                callbacks.onSucceeded(connection.handleResponse(open, request))
            }
        } catch (e: Exception) {
            callbacks.onFailed(e)
        } finally {
            open?.disconnect()
        }
    }
}
