/*
 * Reacts to update info from the Play Core update manager on the splash screen, choosing its
 * action by kind. Kind 0 resumes an update flow through the activity's update manager. Kind 1
 * ignores the value and continues after the permission step. Any other kind, including the 2 set
 * by the secondary constructor, either launches the install flow through the activity's
 * installLauncher or continues start-up.
 */
package app.main.actions

import androidx.activity.result.IntentSenderRequest
import com.torlarel.app.activity.SplashActivity
import com.google.android.play.core.appupdate.AppUpdateManager as AppUpdateHelper
import com.google.android.play.core.appupdate.AppUpdateInfo as UpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions as UpdateOptions
import com.google.android.play.core.appupdate.flowStarted
import com.google.android.play.core.appupdate.pendingIntentFor

class AppUpdateListener(private val activity: SplashActivity, private val kind: Int) :
    Function1<Any?, Unit> {

    // Listener for update info fetched through the manager; the manager itself is not kept.
    constructor(manager: AppUpdateHelper, activity: SplashActivity) : this(activity, 2)

    override fun invoke(value: Any?) {
        if (kind == 0) {
            val info = value as UpdateInfo
            val k = SplashActivity.defaultValue
            if (info.pendingIntentFor(UpdateOptions.defaultOptions(1)) != null && info.updateAvailability() == 3) {
                activity.appUpdateManager.startUpdateFlow(info, activity, UpdateOptions.defaultOptions(1))
            }
        } else if (kind == 1) {
            val k = SplashActivity.defaultValue
            activity.continueAfterPermission()
        } else {
            val info2 = value as UpdateInfo
            val k2 = SplashActivity.defaultValue
            if (info2.updateAvailability() == 2) {
                // A null staleness counts as -1, so it never reaches the 5-day bar. For example, 7
                // days with a pending intent launches the install flow, while 3 days continues
                // start-up.
                if ((info2.clientVersionStalenessDays() ?: -1) >= 5 && info2.pendingIntentFor(UpdateOptions.defaultOptions(1)) != null) {
                    val options = UpdateOptions.defaultOptions(1)
                    if (info2.pendingIntentFor(options) != null && !info2.flowStarted) {
                        // The flag is set before launching, so a second delivery of the same info
                        // does not launch again. When it is already set, this branch neither
                        // launches nor continues start-up.
                        info2.flowStarted = true
                        val intentSender = info2.pendingIntentFor(options)!!.intentSender
                        activity.installLauncher.launch(IntentSenderRequest.Builder(intentSender).build())
                    }
                } else {
                    activity.continueAfterUpdateCheck()
                }
            } else {
                activity.continueAfterUpdateCheck()
            }
        }
    }
}
