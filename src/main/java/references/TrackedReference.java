package references;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/** A weakly held object whose clean-up runs once the object is collected and the reference is queued. */
public class TrackedReference extends WeakReference<Object> {
    public final Runnable cleanup;

    public TrackedReference(Object referent, ReferenceQueue<Object> queue, Runnable cleanup) {
        super(referent, queue);
        this.cleanup = cleanup;
    }
}
