// Stands in for the bug library's reports sync job (library-private): the reports linked to their session are sent,
// as JSON, to the SDK's server under the app token, on the library's IO pool.
package reportsync

import app.util2.SessionConfig
import com.instabug.bug.m_2
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.networkv2.RequestResponse
import com.instabug.library.networkv2.request.Request
import com.instabug.library.networkv2.request.RequestParameter
import com.instabug.library.networkv2.request.RequestType
import com.instabug.library.util.threading.PoolProvider
import java.util.concurrent.ConcurrentLinkedQueue

class ReportSyncJob {
    val ready = ConcurrentLinkedQueue<m_2.Report>()
    private val network by lazy { NetworkManager() }

    fun start() {
        PoolProvider.postIOTask {
            while (true) {
                val report = ready.poll() ?: break
                val request = Request.Builder()
                    .url(System.getProperty("sdk.base_url") + "/bugs")
                    .method("POST")
                    .addHeader(RequestParameter("IBG-APP-TOKEN", SessionConfig.getInstance().appToken ?: ""))
                    .addParameter(RequestParameter("session_id", report.sessionId))
                    .addParameter(RequestParameter("session_token", report.sessionToken))
                    .addParameter(RequestParameter("tags", report.I.joinToString(",")))
                    .build()
                network.doRequestOnSameThread(RequestType.NORMAL, request, object : Request.Callbacks<RequestResponse, Throwable> {
                    override fun onSucceeded(response: RequestResponse?) {}

                    override fun onFailed(error: Throwable?) {
                        com.bumptech.glide.e_2.s("IBG-BR", "Syncing bug report got error: " + error?.message, error)
                    }
                })
            }
        }
    }

    companion object {
        @JvmField
        val shared = ReportSyncJob()
    }
}
