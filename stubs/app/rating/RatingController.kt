// Stands in for the SDK library's rating-dialog detection (session v3, obfuscated): its controller and
// the controller's detector holder, which keeps the current activity's keyboard detector (weakly) and
// hears from it when the keyboard shows and hides, keeping how long it last stayed up.
package app.rating

import java.lang.ref.WeakReference

class RatingController(val detectorHolder: DetectorHolder = DetectorHolder())

class DetectorHolder : KeyboardDurationDetector.Listener {
    var detectorRef: WeakReference<KeyboardDurationDetector>? = null

    /** When the keyboard showed (uptime ms), null while it is hidden. */
    var shownAt: Long? = null
        private set

    /** How long the keyboard last stayed up, in ms. */
    var lastDuration = 0L
        private set

    override fun onKeyboardChanged(visible: Boolean, time: Long) {
        val start = shownAt
        if (visible) {
            if (start == null) shownAt = time
        } else if (start != null) {
            lastDuration = time - start
            shownAt = null
        }
    }
}
