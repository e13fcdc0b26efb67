// Stands in for the SDK library's keyboard detector of the rating-dialog detection (obfuscated): on
// API 30 and above it watches the activity's window insets and tells its listener when the keyboard
// (the IME inset) shows or hides, with the uptime of the change.
package app.rating

import android.app.Activity
import android.os.Build
import android.os.SystemClock
import android.view.WindowInsets
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.R)
class KeyboardDurationDetector(activity: Activity, private val listener: Listener) {
    interface Listener {
        fun onKeyboardChanged(visible: Boolean, time: Long)
    }

    private var visible = false

    init {
        activity.window.decorView.setOnApplyWindowInsetsListener { view, insets ->
            val nowVisible = insets.isVisible(WindowInsets.Type.ime())
            if (nowVisible != visible) {
                visible = nowVisible
                listener.onKeyboardChanged(nowVisible, SystemClock.uptimeMillis())
            }
            view.onApplyWindowInsets(insets)
        }
    }
}
