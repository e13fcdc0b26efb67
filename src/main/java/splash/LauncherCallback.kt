package splash

import androidx.activity.result.ActivityResultCallback
import com.torlarel.app.activity.SplashActivity

/**
 * Kind 0 takes the location permission's answer and goes on with start-up whatever it was; kind 1
 * takes the location settings' answer and starts the location updates again.
 */
class LauncherCallback(private val activity: SplashActivity, private val kind: Int) :
    ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        if (kind == 0) {
            activity.continueAfterPermission()
        } else {
            activity.locationManager.start()
        }
    }
}
