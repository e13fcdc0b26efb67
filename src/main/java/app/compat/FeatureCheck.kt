package app.compat

import android.os.Build

/** Whether the platform refuses background service starts (Android 8, O, and later). */
object FeatureCheck {
    @JvmStatic
    fun isEnabled(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
