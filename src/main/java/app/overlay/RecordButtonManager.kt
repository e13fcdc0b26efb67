package app.overlay

import android.view.ViewGroup
import android.widget.ImageButton
import screenshot.CaptureListener
import java.lang.ref.WeakReference

/**
 * The extra screenshot's capture button over the current screen: whether it is shown, and the
 * button, held weakly so that it goes with the screen's layout; the screenshot it takes goes to
 * its listener (config).
 */
class RecordButtonManager {
    @JvmField
    var isAttached = false

    @JvmField
    var buttonRef: WeakReference<ImageButton>? = null

    @JvmField
    var config: CaptureListener? = null

    /** Takes the button off the screen before the capture, so the screenshot shows the screen alone. */
    fun prepare() {
        val button = buttonRef?.get()
        (button?.parent as? ViewGroup)?.removeView(button)
        buttonRef = null
        isAttached = false
    }
}
