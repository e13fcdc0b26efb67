package reporting

import app.background.CallbackTask
import app.dispatch2.DispatchRunnable
import app.filecache.CacheStore
import app.filecache.JsonReadTask
import app.util2.SessionConfig
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.networkv2.RequestResponse
import com.instabug.library.networkv2.limitation.RateLimitationSettings
import com.instabug.library.networkv2.request.Request
import com.instabug.library.networkv2.request.RequestParameter
import com.instabug.library.util.TimeUtils
import crash.CrashCallbacks
import execution.ExecutionMode
import execution.ExecutionModes
import java.util.concurrent.Executor
import org.json.JSONObject

/**
 * The uploader of the crashes caught early in start-up: each crash cached in [cache] (one JSON file,
 * named by the crash) is posted to the SDK's server through [config] and its file deleted once sent.
 * While [rateLimit] says the crashes are rate limited, a send drops its crash instead (DispatchRunnable
 * kind 7); a failed send goes to CallbackTask kind 4, which applies a rate limit the server answers.
 */
class ActivityLogger(
    cacheStore: CacheStore,
    private val config: NetworkManager,
    @JvmField val executor: Executor,
    @JvmField val callbacks: CrashCallbacks,
    crashConfig: RateLimitationSettings,
) {
    @JvmField val cache: CacheStore = cacheStore
    @JvmField val rateLimit: RateLimitationSettings = crashConfig

    /** Reads the cached crash [name] and sends it; a crash whose file can't be read is skipped. */
    fun sendCrash(name: String) {
        val mode = ExecutionModes.getExecMode()
        val crash = mode.execute(JsonReadTask(cache, name, 1)) as JSONObject? ?: return
        runEarlyCrashSync(name, crash, mode, null).run()
    }

    /**
     * The send of the crash [name] ([crash] its JSON) as a task: the drop of the crash while rate
     * limited, else its upload, after which [onSent] (when given) runs.
     */
    fun runEarlyCrashSync(name: String, crash: JSONObject, mode: ExecutionMode, onSent: Runnable?): Runnable {
        if (rateLimit.isRateLimited) return DispatchRunnable(this, name, mode, 7)
        return Runnable {
            rateLimit.setLastRequestStartedAt(TimeUtils.currentTimeMillis())
            val request = Request.Builder()
                .url(System.getProperty("sdk.base_url") + "/crashes")
                .method("POST")
                .addHeader(RequestParameter("IBG-APP-TOKEN", SessionConfig.getInstance().appToken ?: ""))
                .setRequestBodyJsonObject(crash)
                .build()
            // Sent without waiting for the library's network watcher, which only its own start sets up (as CrashUploader).
            config.doRequestOnSameThread(1, request, true, object : Request.Callbacks<RequestResponse, Throwable> {
                override fun onSucceeded(response: RequestResponse?) {
                    // The sent crash leaves the cache, so the next start-up doesn't send it again.
                    mode.execute(JsonReadTask(cache, name, 0))
                    onSent?.run()
                }

                override fun onFailed(error: Throwable?) {
                    CallbackTask(4, this@ActivityLogger, error, mode, name).run()
                }
            })
        }
    }
}
