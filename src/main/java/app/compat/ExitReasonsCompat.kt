package app.compat

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.os.Build

object ExitReasonsCompat {
    /** The app's past process exits that the system keeps (API 30 and above); none before that or without a manager. */
    @JvmStatic
    fun getHistoricalExitReasons(manager: ActivityManager?): List<ApplicationExitInfo> =
        if (Build.VERSION.SDK_INT >= 30 && manager != null) manager.getHistoricalProcessExitReasons(null, 0, 0) else emptyList()
}
