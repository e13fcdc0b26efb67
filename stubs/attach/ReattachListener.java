// Stands in for the data-binding library's attach listener of a binding's root (private to the library): when an
// unattached root is attached, its binding's pending bindings run.
package attach;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

import binding.ViewBinder;

public final class ReattachListener implements View.OnAttachStateChangeListener {
    private static final Map<View, ViewBinder> BINDINGS = new WeakHashMap<>();

    public static synchronized void register(View root, ViewBinder binding) {
        BINDINGS.put(root, binding);
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        ViewBinder binding;
        synchronized (ReattachListener.class) {
            binding = BINDINGS.get(view);
        }
        view.removeOnAttachStateChangeListener(this);
        if (binding != null) {
            binding.executePendingBindings();
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
    }
}
