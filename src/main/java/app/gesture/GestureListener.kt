/*
 * Turns gesture-detector callbacks into actions on one target, and kind decides both the target's
 * type and which callbacks act. Kind 0 drives an AnnotationView, 2 an ActionCallbacks, 3 an
 * IbFrRippleView, 4 a GestureHandler, 5 a GestureTouchHandler and 6 a ScaleImageView. Kinds
 * without a branch fall back to the SimpleOnGestureListener defaults. Kinds 4 and 5 act on a fling
 * only while a flag on the target is set, and clear that flag on every fling.
 */
package app.gesture

import android.view.GestureDetector
import android.view.MotionEvent
import app.callbacks.ActionCallbacks
import app.core3.ActivityProvider
import app.executor.ExecutorHelper
import invocation.InvocationManager as InvocationRegistry
import app.runnable.DispatchRunnable
import app.screenrecording.ui.GestureHandler
import app.screenrecording.ui.GestureTouchHandler
import shapes.CircleImageShape
import com.instabug.library.util.ScreenUtility as DeviceDetector
import com.bumptech.glide.e_2
import com.instabug.chat.annotation.AnnotationView
import com.instabug.featuresrequest.ui.custom.IbFrRippleView
import com.instabug.featuresrequest.ui.custom.b
import com.instabug.library.view.ScaleImageView
import java.util.concurrent.atomic.AtomicReference

class GestureListener : GestureDetector.SimpleOnGestureListener {
    /**
     * Both are set once. A target that does not match its kind fails its cast only when a matching
     * gesture arrives.
     */
    val kind: Int
    val target: Any

    constructor(target: Any, kind: Int) : super() {
        this.kind = kind
        this.target = target
    }

    override fun onDown(e: MotionEvent): Boolean {
        // Kind 2 claims the down event. A host that returns the detector's result from
        // onTouchEvent then keeps receiving the rest of the gesture, which kind 2's fling handling
        // needs.
        return when (kind) {
            2 -> true
            else -> super.onDown(e)
        }
    }

    override fun onLongPress(e: MotionEvent) {
        val kind = kind
        super.onLongPress(e)
        // Only kind 3 acts here: it passes the event to the ripple view, then calls b(true).
        when (kind) {
            3 -> {
                val rippleView = target as IbFrRippleView
                rippleView.a(e)
                rippleView.b(true)
            }
        }
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                // Acts only when both G0 and the static Q0 are set. It pushes the selection onto
                // bag.history and hides it through a copy of its state with visible false. For a
                // CircleImageShape it also decrements P0 and calls k(). It then clears Q0 and
                // redraws. The tap is consumed even when nothing is selected.
                val bag: Bag? = (target as AnnotationView).G0
                val selected: DrawnShape? = AnnotationView.Q0
                if (selected != null && bag != null) {
                    val current = AnnotationView.Q0
                    if (current != null) {
                        bag.history.push(current)
                    }
                    val state = ShapeState(selected.state)
                    state.visible = false
                    selected.applyState(state)
                    if (selected.shape is CircleImageShape) {
                        (target as AnnotationView).P0--
                        (target as AnnotationView).k()
                    }
                    AnnotationView.Q0 = null
                    (target as AnnotationView).n()
                    (target as AnnotationView).invalidate()
                }
                return true
            }

            // When the scale exceeds E by more than 0.1, the factor is E / scale; otherwise it is
            // b / scale. With E = 2 and scale 3 the factor is 2/3. A scale equal to E, below it or
            // within 0.1 above it uses b.
            6 -> {
                val x: Int = e.getX().toInt()
                val y: Int = e.getY().toInt()
                val target = target as ScaleImageView
                if (target.E != target.getScale()) {
                    if (target.getScale() - target.E > 0.1f) {
                        target.c(x, target.E / target.getScale(), y)
                    } else {
                        target.c(x, target.b / target.getScale(), y)
                    }
                } else {
                    target.c(x, target.b / target.getScale(), y)
                }
                target.a()
                return super.onDoubleTap(e)
            }

            1 -> {
                val x = e.getX()
                val y = e.getY()
                return true
            }
        }
        return super.onDoubleTap(e)
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        return when (kind) {
            // The !! throws NullPointerException for a null target. onBegin runs before the
            // default result is returned.
            2 -> {
                (target as ActionCallbacks?)!!.onBegin()
                super.onSingleTapConfirmed(e)
            }

            3 -> true
            else -> super.onSingleTapConfirmed(e)
        }
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // Values are in pixels and pixels per second. Any exception, including a null e1, is
        // swallowed and the fling reports false.
        when (kind) {
            2 -> {
                try {
                    val diffY: Float = e2.getY() - e1!!.getY()
                    val diffX: Float = e2.getX() - e1.getX()
                    if (Math.abs(diffX) > Math.abs(diffY)) {
                        // Needs more than 300 px and 800 px/s. Rightward calls onError2 and
                        // leftward calls onNext. A weaker horizontal fling returns false without
                        // trying the vertical checks.
                        if (Math.abs(diffX) > 300 && Math.abs(velocityX) > 800) {
                            if (diffX > 0) {
                                (target as ActionCallbacks?)!!.onError2()
                            } else {
                                (target as ActionCallbacks?)!!.onNext()
                            }
                            return true
                        }
                        return false
                    }
                    if (Math.abs(diffY) > 300 && Math.abs(velocityY) > 800) {
                        // Vertical swipes use a lower velocity threshold when the device check passes.
                        if (diffY > 0) {
                            // Needs 3000 px/s in landscape or 6000 px/s otherwise. Downward calls
                            // onCancel2 and upward calls onRetry. A 400 px downward swipe at 4000
                            // px/s fires only in landscape, but it returns true in both
                            // orientations.
                            if (Math.abs(velocityY) > (if (ActivityProvider.getCurrentActivity() != null && DeviceDetector.isLandscape(ActivityProvider.getCurrentActivity())) 3000f else 6000f)) {
                                (target as ActionCallbacks?)!!.onCancel2()
                            }
                        } else if (Math.abs(velocityY) > (if (ActivityProvider.getCurrentActivity() != null && DeviceDetector.isLandscape(ActivityProvider.getCurrentActivity())) 3000f else 6000f)) {
                            (target as ActionCallbacks?)!!.onRetry()
                        }
                        return true
                    }
                } catch (exception: Exception) {
                }
                return false
            }
            4 -> {
                val gestureHandler = target as GestureHandler
                // Fires only for a leftward fling whose horizontal travel is at least its vertical
                // travel, and only while armed. The handler is stored in lastInvoker, and the cast
                // there throws if lastInvoker is not an AtomicReference. Invocation is then
                // requested with null.
                if (e1!= null && e1.getX() > e2.getX() &&
                    e1.getX() - e2.getX() >= Math.abs(e1.getY() - e2.getY()) &&
                    gestureHandler.armed
                ) {
                    e_2.q("IBG-Core", "Three fingers swiped left, invoking SDK")
                    val topCouponAtomicReference: AtomicReference<Any?>? =
                        InvocationRegistry.getInstance().lastInvoker as AtomicReference<Any?>?
                    topCouponAtomicReference?.set(gestureHandler)
                    gestureHandler.invocationCallback.onInvocationRequested(null)
                }
                gestureHandler.armed = false
                return false
            }

            5 -> {
                val gestureTouchHandler = target as GestureTouchHandler
                // Uses the same leftward test, gated by multiTouch, and hands the work to
                // ExecutorHelper as a DispatchRunnable built with this listener and 4.
                if (e1 != null && e2 != null && e1.getX() > e2.getX() &&
                    e1.getX() - e2.getX() >= Math.abs(e1.getY() - e2.getY()) &&
                    gestureTouchHandler.multiTouch
                ) {
                    ExecutorHelper.execute(DispatchRunnable(this, 4))
                }
                gestureTouchHandler.multiTouch = false
                return false
            }
        }
        return super.onFling(e1, e2, velocityX, velocityY)
    }

    override fun onSingleTapUp(event: MotionEvent): Boolean {
        when (kind) {
            // Kind 3 consumes the tap-up.
            3 -> return true
        }
        return super.onSingleTapUp(event)
    }

    /**
     * Creates a kind 2 listener for ActionCallbacks.
     */
    constructor(callbacks: ActionCallbacks) : this(callbacks, 2)

}
