// Stands in for the data-binding library's generated-binding base (androidx.databinding.ViewDataBinding), whose
// library is not on the class path, under a renamed name: a binding of a root view whose pending bindings run on
// the next frame, and wait for the root to be attached when it is not.
package binding;

import android.view.View;

import java.lang.ref.ReferenceQueue;

import attach.ReattachListener;

public abstract class ViewBinder {
    public static final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();
    public static final ReattachListener reattachListener = new ReattachListener();

    public final View root;
    public boolean rebindPending;
    public boolean executing;

    /** Runs the pending bindings; an unattached root waits for its attach first. */
    private final Runnable rebindTask = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewBinder.this) {
                rebindPending = false;
            }
            if (!root.isAttachedToWindow()) {
                root.removeOnAttachStateChangeListener(reattachListener);
                root.addOnAttachStateChangeListener(reattachListener);
                return;
            }
            if (executing) {
                requestRebind();
                return;
            }
            if (!hasPendingBindings()) {
                return;
            }
            executing = true;
            executeBindings();
            executing = false;
        }
    };

    protected ViewBinder(View root) {
        this.root = root;
        ReattachListener.register(root, this);
    }

    public void requestRebind() {
        synchronized (this) {
            if (rebindPending) {
                return;
            }
            rebindPending = true;
        }
        root.postOnAnimation(rebindTask);
    }

    /** Runs the pending bindings at once. */
    public void executePendingBindings() {
        rebindTask.run();
    }

    public abstract boolean hasPendingBindings();

    public abstract void executeBindings();
}
