// Stands in for Compose UI's pointer interop filter's cancel step (a lambda private to the library),
// under a renamed name: the cancel motion event goes to the filter's touch handler.
package pointer;

import android.view.MotionEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CancelHandler implements Function1<MotionEvent, Unit> {
    private final InteropFilter filter;
    public final int kind;

    public CancelHandler(InteropFilter filter, int kind) {
        this.filter = filter;
        this.kind = kind;
    }

    @Override
    public Unit invoke(MotionEvent event) {
        filter.onTouchEvent(event);
        return Unit.INSTANCE;
    }
}
