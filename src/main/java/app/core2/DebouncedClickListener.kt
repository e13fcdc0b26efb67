/*
 * Runs the action on click but ignores any click that comes within 1200 ms after the last run
 * action; that timer starts once the action returns.
 */
package app.core2

import android.os.SystemClock
import android.view.View

class DebouncedClickListener(private val action: () -> Unit) : View.OnClickListener {
    private var lastClickTime = 0L
    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1200L) {
            return
        }
        action()
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
