package app.core5

import android.view.View
import app.core2.DebouncedClickListener

object ViewClickUtils {
    /** Runs action on the view's clicks, a click within 1200 ms of the last handled one dropped. */
    @JvmStatic
    fun setClick(view: View, action: () -> Unit) {
        view.setOnClickListener(DebouncedClickListener(action))
    }
}
