/*
 * Posts a delete-account request to the given url plus a stored route, closes the loader dialog,
 * then clears the session and restarts at the splash screen.
 */
package app.login.flow

import android.content.Intent
import app.core2.AppConfig
import app.core2.Dialogs
import app.network.RtService
import com.torlarel.app.activity.SplashActivity
import com.torlarel.app.login.LoginSignUpActivity

suspend fun deleteAccount(activity: LoginSignUpActivity, url: String) {
    val dialog = Dialogs.createLoaderDialog(activity, isShownAlready = true)
    // reading rtService throws while it is not initialized yet
    activity.rtService
    val service = RtService.rtService
    val route = AppConfig.prefs.getString("delete_account_route", "")
    // If the post throws, the dialog still closes but the exception leaves here, so the session is
    // kept.
    try {
        service.postModal(url + route, HashMap<String, String>())
    } finally {
        dialog?.cancel()
    }
    AppConfig.clearSession()
    activity.startActivity(Intent(activity, SplashActivity::class.java))
    activity.finish()
}
