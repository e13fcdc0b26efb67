/*
 * Initializes the service, then records a "terminate" user action for Android.
 */
package app.main.actions

import app.network.RtServiceHolder
import com.torlarel.app.activity.MainActivity

suspend fun MainActivity.terminate() {
    initRtService()
    RtServiceHolder.rtService.recordUserAction("terminate", "Android", null, null)
}
