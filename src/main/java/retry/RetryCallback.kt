package retry

import app.core2.ConfirmListener
import com.torlarel.app.activity.SplashActivity

/** The splash screen's communication error: "Try Again" runs the version check and login again, "Dismiss" closes the app. */
class RetryCallback(private val activity: SplashActivity) : ConfirmListener {
    override fun onConfirm() {
        activity.performVersionCheckAndLogin()
    }

    override fun onCancel() {
        activity.finish()
    }
}
