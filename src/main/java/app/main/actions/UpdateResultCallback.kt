package app.main.actions

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.torlarel.app.activity.SplashActivity

class UpdateResultCallback(private val activity: SplashActivity, private val kind: Int) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // kind 0 resumes startup whatever the result.
        if (kind == 0) {
            val k = SplashActivity.defaultValue
            activity.continueAfterPermission()
        } else {
            val k2 = SplashActivity.defaultValue
            // Result code 0 (RESULT_CANCELED) finishes the splash screen. Any other code continues
            // startup.
            if (result.resultCode == 0) {
                activity.finish()
            } else {
                activity.continueAfterUpdateCheck()
            }
        }
    }
}
