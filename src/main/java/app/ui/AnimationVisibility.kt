package app.ui

import com.instabug.library.tracking.InstabugInternalTrackingDelegate

/** The app's UI state as a fatal hang's state records it. */
object AnimationVisibility {
    /**
     * "foreground" while an activity of the app is current, else "background". Nothing else says what
     * this state holds; its only caller stores it in the state's animation field.
     */
    @JvmStatic
    fun getState(): String =
        if (InstabugInternalTrackingDelegate.getInstance().getCurrentActivity() != null) "foreground" else "background"
}
