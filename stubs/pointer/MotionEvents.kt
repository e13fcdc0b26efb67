@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
// Stands in for Compose UI's conversion of a pointer event to a motion event (internal to the library),
// under a renamed name: the event, offset by a layout's root position, as a motion event or its cancel.
package pointer

import android.view.MotionEvent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.toCancelMotionEventScope
import androidx.compose.ui.input.pointer.toMotionEventScope

object MotionEvents {
    @JvmStatic
    fun dispatchAsMotionEvent(event: PointerEvent, offset: Offset, block: (MotionEvent) -> Unit, cancel: Boolean) {
        if (cancel) event.toCancelMotionEventScope(offset, block) else event.toMotionEventScope(offset, block)
    }
}
