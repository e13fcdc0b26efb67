/*
 * One object implements many callback and provider interfaces. Several give fixed results or do
 * nothing: the tag, a null temp dir, a null continuation result, and empty report and redeem
 * callbacks. The others delegate to the camcorder profile API, the property factory's server URL,
 * a newly built handler or a shared lambda holder. readKeyCounts separately turns a query cursor
 * into key-count events.
 */
package app.platform

import actions.ItemActionHandler
import android.media.CamcorderProfile
import cache.TempDirProvider
import com.torlarel.app.fragment.RedeemListener
import config.KPropertyFactory
import app.util3.QueryResult
import app.dispatch4.TaskDispatcher
import handlers.HandlerFactory
import java.io.File
import profile.CamcorderProfiles
import keys.ServerUrlProvider
import providers.LambdaHolder
import reporting.ReportListener
import sdkevent.SdkEvent
import state.ActivityLifecycleState
import tags.TagProvider
import tasks.Continuation2
import tasks.Task

object AppServices :
    RedeemListener,
    TempDirProvider,
    ReportListener,
    TagProvider,
    Continuation2,
    ServerUrlProvider,
    HandlerFactory,
    CamcorderProfiles,
    () -> Function0<*> {

    var sharedInstance: AppServices? = null

    @JvmStatic
    fun readKeyCounts(cursor: QueryResult): ArrayList<SdkEvent>? {
        val raw = cursor.raw
        // The finally closes the cursor both on normal return and when an error is thrown, such as
        // a missing "key" or "count" column.
        return try {
            val counts = ArrayList<SdkEvent>()
            while (raw.moveToNext()) {
                val key = cursor.getString(raw.getColumnIndexOrThrow("key"))
                val count = cursor.getInt(raw.getColumnIndexOrThrow("count"))
                counts.add(SdkEvent(key, count))
            }
            // An empty cursor yields null rather than an empty list, so callers must check for
            // null.
            if (counts.isEmpty()) null else counts
        } finally {
            cursor.close()
        }
    }

    override fun getTag(): String {
        return "anr"
    }

    override fun getServerUrl(): String {
        return KPropertyFactory.getInstance().serverUrl
    }

    override fun invoke(): Function0<*> {
        return LambdaHolder.INSTANCE
    }

    override fun then(task: Task): Any? {
        return null
    }

    /**
     * Each call builds a new handler rather than reusing one.
     */
    override fun createHandler(): Any {
        return ItemActionHandler()
    }

    override fun getTempDir(state: ActivityLifecycleState?): File? {
        return null
    }

    override fun hasCamcorderProfile(cameraId: Int, quality: Int): Boolean {
        return CamcorderProfile.hasProfile(cameraId, quality)
    }

    override fun onReport(state: ActivityLifecycleState?, dispatcher: TaskDispatcher?) {
    }

    override fun getCamcorderProfile(cameraId: Int, quality: Int): CamcorderProfile {
        return CamcorderProfile.get(cameraId, quality)
    }

    override fun onRedeem() {
    }
}
