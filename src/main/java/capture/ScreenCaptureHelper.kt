package capture

import android.app.Activity
import android.content.Intent
import com.instabug.bug.internal.video.ScreenRecordingService

/**
 * The manual screen recording's capture over an activity: release stops the bug library's recording
 * service, which ends the capture (MultiClickListener kind 10, the recording's stop button).
 */
object ScreenCaptureHelper {
    @JvmStatic
    fun release(activity: Activity) {
        activity.stopService(Intent(activity, ScreenRecordingService::class.java))
    }
}
