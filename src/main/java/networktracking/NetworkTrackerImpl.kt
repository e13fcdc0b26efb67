/*
 * Times each OkHttp call and records it as one database row while the APM is enabled. intercept
 * fills a ContentValues with any W3C trace-id columns and builds a NetworkLog from the request. It
 * then proceeds, adds the response details and hands both to store. store copies the log into that
 * same ContentValues and inserts it, so the trace columns and log fields share one row. A failed
 * call is still stored with its exception's class name before the exception is rethrown.
 */
package networktracking

import android.content.ContentValues
import apm.NetworkLog
import apm.locator.ServiceLocator
import app.apm.ApmConfigProvider
import app.core3.ActivityProvider
import app.core3.FeaturesManager
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONObject
import remote.RemoteConfig
import java.io.IOException
import java.util.concurrent.ThreadLocalRandom

/** The network tracker over the APM's configuration, limits and preferences. */
class NetworkTrackerImpl(
    val config: ApmConfigProvider,
    val remoteConfig: RemoteConfig,
    val preferences: ActivityProvider,
) : NetworkTracker {

    /**
     * While the APM is on, a call becomes a network log of the APM's running session (apm_network_log; without one, a
     * dangling log). With the W3C trace id on in the features (apm_w3c_external_trace_id), a request's own traceparent
     * header is kept (apm_w3c_captured_header), and a request without one is sent with a generated one
     * (apm_w3c_generated_header). The call itself goes on whatever the log meets.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val manager = ServiceLocator.getDatabaseManager()
        // With the APM off or no database manager, the call passes through untouched and nothing
        // is recorded.
        if (!config.isEnabled() || manager == null) return chain.proceed(request)
        val flags = FeaturesManager.getInstance().featuresAvailability
        val values = ContentValues()
        val captured = request.header("traceparent")
        if (flags["APM_W3C_EXTERNAL_TRACE_ID"] == true) {
            // A request's own traceparent is recorded only under its own flag; with that flag off
            // the header is still sent but not stored.
            if (captured != null && flags["APM_W3C_CAPTURED_HEADER"] == true) {
                values.put("is_w3c_trace_id_captured", true)
                values.put("captured_w3c_trace_id", captured)
            } else if (captured == null && flags["APM_W3C_GENERATED_HEADER"] == true) {
                // The trace id starts with the time in seconds and the process id.
                val timestamp = System.currentTimeMillis() / 1000
                val pid = android.os.Process.myPid()
                val random = ThreadLocalRandom.current()
                // A W3C traceparent is version 00, a 32-hex-digit trace id, a 16-hex-digit parent
                // id and flags 01; a pid of 255 gives the trace id's second eight digits as
                // 000000ff.
                val generated = "00-%08x%08x%016x-%016x-01".format(timestamp, pid, random.nextLong(), random.nextLong())
                // The request is rebuilt before the log reads it, so the logged headers include
                // the generated traceparent.
                request = request.newBuilder().header("traceparent", generated).build()
                values.put("is_w3c_trace_id_captured", false)
                values.put("w3c_trace_id_pid", pid)
                values.put("w3c_trace_id_timestamp", timestamp)
                values.put("generated_w3c_trace_id", generated)
            }
        }
        val log = NetworkLog()
        log.url = request.url.toString()
        log.method = request.method
        // Each header name maps to one value, the last one OkHttp holds for it.
        log.requestHeaders = JSONObject(request.headers.names().associateWith { request.header(it) }).toString()
        log.requestContentType = request.body?.contentType()?.toString()
        log.requestBodySize = request.body?.contentLength() ?: 0
        // Wall-clock start in microseconds; the duration below uses nanoTime instead.
        log.startTime = System.currentTimeMillis() * 1000
        val started = System.nanoTime()
        val response = try {
            chain.proceed(request)
        } catch (e: IOException) {
            log.errorMessage = e.javaClass.simpleName
            store(log, values)
            throw e
        }
        // Nanoseconds to microseconds, so 2,500,000 ns gives 2500.
        log.totalDuration = (System.nanoTime() - started) / 1000
        log.responseCode = response.code
        log.responseHeaders = JSONObject(response.headers.names().associateWith { response.header(it) }).toString()
        log.responseContentType = response.header("Content-Type")
        // A null body gives 0, while a body of unknown length gives contentLength's -1.
        log.responseBodySize = response.body?.contentLength() ?: 0
        store(log, values)
        return response
    }

    /**
     * Any failure here is logged and swallowed, so a storage problem never breaks the app's call.
     */
    private fun store(log: NetworkLog, values: ContentValues) {
        runCatching {
            val session = ServiceLocator.sessions?.getCurrentSession()
            values.put("start_time", log.startTime)
            values.put("url", log.url)
            values.put("method", log.method)
            values.put("request_headers", log.requestHeaders)
            values.put("response_headers", log.responseHeaders)
            values.put("request_content_type", log.requestContentType)
            values.put("response_content_type", log.responseContentType)
            values.put("duration", log.totalDuration)
            values.put("response_code", log.responseCode)
            values.put("request_body_size", log.requestBodySize)
            values.put("response_body_size", log.responseBodySize)
            values.put("error_message", log.errorMessage)
            if (session != null) values.put("session_id", session.id.toLong())
            // Without a running session the row has no session_id and goes to the dangling table.
            ServiceLocator.getDatabaseManager()?.openDatabase()
                ?.insert(if (session != null) "apm_network_log" else "dangling_apm_network_log", null, values)
        }.onFailure { ServiceLocator.createRequestHelper().logError("Error while inserting network log: " + it.message, it) }
    }
}
