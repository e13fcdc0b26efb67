package app.main.actions

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.torlarel.app.activity.SplashActivity

/**
 * Kinds 0 and 1 take the splash screen's activity results; 4 and 5 hand the update info to their
 * AppUpdateListener; 6 goes on with start-up when the update info could not be had.
 */
class UpdateResultCallback(private val owner: Any, private val kind: Int) :
    ActivityResultCallback<ActivityResult>, OnSuccessListener<Any?>, OnFailureListener {
    private val activity: SplashActivity
        get() = owner as SplashActivity

    override fun onSuccess(value: Any?) {
        (owner as AppUpdateListener).invoke(value)
    }

    override fun onFailure(e: Exception) {
        activity.continueAfterUpdateCheck()
    }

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
