/*
 * Initializes the service, then records an "enter_background" user action for Android.
 */
package app.main.actions

import app.network.RtServiceHolder
import com.torlarel.app.activity.MainActivity

suspend fun MainActivity.enterBackground() {
    initRtService()
    RtServiceHolder.rtService.recordUserAction("enter_background", "Android", null, null)
}
