/*
 * Hangs go into a static pending list through insert. syncFatalHangs posts each one as JSON to the
 * crashes endpoint and removes it only on success, and clear drops all of them along with their
 * state files. Every access to pending is synchronized on the list itself.
 */
package app.lorsarix.cache

import app.report.CrashReport
import app.util2.SessionConfig
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.networkv2.RequestResponse
import com.instabug.library.networkv2.request.Request
import com.instabug.library.networkv2.request.RequestParameter
import org.json.JSONObject
import java.io.File

/**
 * Keeps each fatal hang until the SDK's server has taken it; a sent hang's state file is deleted. The hangs
 * are shared by every instance, since the service locator keeps an instance only while it is used.
 */
class LorsaRixRepositoryImpl : LorsaRixRepository {
    companion object {
        private val pending = ArrayList<CrashReport>()
        private val network by lazy { NetworkManager() }
    }

    override fun insert(report: CrashReport) {
        synchronized(pending) { pending.add(report) }
    }

    override fun syncFatalHangs() {
        // Sends from a snapshot, so inserts or removals during a request cannot disturb the loop;
        // a hang inserted meanwhile waits for the next sync.
        for (report in synchronized(pending) { ArrayList(pending) }) {
            val hang = JSONObject()
                .put("id", report.id)
                .put("title", report.fileName)
                .put("message", report.message)
                .put("stack_trace", report.stackTrace)
                .put("activity", report.reason)
                .put("state", report.uri?.toString())
            val request = Request.Builder()
                .url(System.getProperty("sdk.base_url") + "/crashes")
                .method("POST")
                .addHeader(RequestParameter("IBG-APP-TOKEN", SessionConfig.getInstance().appToken ?: ""))
                .setRequestBodyJsonObject(hang)
                .build()
            // The request runs on the calling thread, so hangs are sent one at a time; a failed
            // hang stays pending and is sent again by the next sync.
            network.doRequestOnSameThread(1, request, true, object : Request.Callbacks<RequestResponse, Throwable> {
                override fun onSucceeded(response: RequestResponse?) {
                    synchronized(pending) { pending.remove(report) }
                    deleteState(report)
                }

                override fun onFailed(error: Throwable?) {
                    com.bumptech.glide.e_2.s("IBG-CR", "Failed to send fatal hang: " + error?.message, error)
                }
            })
        }
    }

    override fun clear() {
        synchronized(pending) {
            pending.forEach(::deleteState)
            pending.clear()
        }
    }

    private fun deleteState(report: CrashReport) {
        // A hang without a uri or path has no state file, so nothing is deleted.
        report.uri?.path?.let { File(it).delete() }
    }
}
