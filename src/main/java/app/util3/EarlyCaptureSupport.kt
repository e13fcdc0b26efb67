package app.util3

import android.os.Build
import core.InstabugState

/**
 * Whether crash and ANR capture can run: the device's API level and the SDK's state.
 */
object EarlyCaptureSupport {
    @JvmStatic
    fun isSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    @JvmStatic
    fun isEnabled(): Boolean = InstabugState.isBuilt() && InstabugState.isEnabled()
}
