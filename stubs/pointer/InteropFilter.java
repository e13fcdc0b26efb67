// Stands in for Compose UI's pointer interop filter (internal to the library) as the code reaches it:
// its touch handler and whether its view disallowed intercepting, read from the library's filter.
package pointer;

import android.view.MotionEvent;

import androidx.compose.ui.input.pointer.PointerInteropFilter;

public final class InteropFilter {
    private final PointerInteropFilter filter;

    public InteropFilter(PointerInteropFilter filter) {
        this.filter = filter;
    }

    public boolean getDisallowIntercept() {
        return filter.getDisallowIntercept$ui_release();
    }

    public boolean onTouchEvent(MotionEvent event) {
        return filter.getOnTouchEvent().invoke(event);
    }
}
