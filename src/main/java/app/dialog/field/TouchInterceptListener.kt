/*
 * A single touch listener whose mode fixes the holder type and the behaviour. Mode 0 lets the
 * carousel's parent intercept touches again, and mode 1 stops the web view's parent from
 * intercepting. Mode 2 turns off swipe refresh until ACTION_UP. Other modes drive the double-tap
 * handler. The listener returns false, so the view still handles each event, and a holder of the
 * wrong type makes the cast throw.
 */
package app.dialog.field

import android.view.MotionEvent
import android.view.View
import com.torlarel.app.fragment.RedeemListFragment
import gestures.DoubleTapHandler

class TouchInterceptListener(
    val holder: Any,
    val mode: Int
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (mode) {
            0 -> {
                holder as CarouselViewHolder
                holder.itemView.parent.requestDisallowInterceptTouchEvent(false)
            }
            1 -> {
                holder as WebViewHolder
                holder.itemView.parent.requestDisallowInterceptTouchEvent(true)
            }
            2 -> {
                (holder as RedeemListFragment).swipeRefresh.isEnabled = false
                if (event.action == MotionEvent.ACTION_UP)
                    (holder).swipeRefresh.isEnabled = true
            }
            else -> {
                holder as DoubleTapHandler
                if (event.action == MotionEvent.ACTION_UP) {
                    // If lifts come at 1000 and 1200 ms, the 200 ms gap is in range and isActive
                    // stays unchanged for refreshIcon. At 1000 and 1500 ms it is cleared first.
                    // isActive is then set and the time stored.
                    val elapsedTime = System.currentTimeMillis() - holder.lastTouchTime
                    if (elapsedTime !in 0L..300L) {
                        holder.isActive = false
                    }
                    holder.refreshIcon()
                    holder.isActive = true
                    holder.lastTouchTime = System.currentTimeMillis()
                }
            }
        }
        return false
    }
}
