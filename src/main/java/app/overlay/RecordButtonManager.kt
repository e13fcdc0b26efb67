package app.overlay

import android.widget.ImageButton
import java.lang.ref.WeakReference

/**
 * The extra screenshot's capture button over the current screen: whether it is shown, and the
 * button, held weakly so that it goes with the screen's layout.
 */
class RecordButtonManager {
    @JvmField
    var isAttached = false

    @JvmField
    var buttonRef: WeakReference<ImageButton>? = null
}
