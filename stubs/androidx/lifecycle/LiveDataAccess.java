// Stands in for LiveData's posted-value delivery (its data lock, pending value and setValue are not public): the
// value posted from another thread, taken and set on the main thread.
package androidx.lifecycle;

public final class LiveDataAccess {
    private LiveDataAccess() {
    }

    public static Object lock(LiveData<?> live) {
        return live.mDataLock;
    }

    /** The posted value, which becomes unset so a later post delivers again. */
    public static Object takePending(LiveData<?> live) {
        Object value = live.mPendingData;
        live.mPendingData = LiveData.NOT_SET;
        return value;
    }

    @SuppressWarnings("unchecked")
    public static void setValue(LiveData<?> live, Object value) {
        ((LiveData<Object>) live).setValue(value);
    }
}
