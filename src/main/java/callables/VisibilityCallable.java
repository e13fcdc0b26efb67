package callables;

import android.app.Activity;
import android.view.Window;

import app.core3.ActivityProvider;

import com.instabug.bug.R;

import java.util.concurrent.Callable;

/**
 * Kind 1: whether the floating button's container is in the current activity's window. Runs on
 * the UI thread.
 */
public final class VisibilityCallable implements Callable<Boolean> {
    public final int kind;

    public VisibilityCallable(int kind) {
        this.kind = kind;
    }

    @Override
    public Boolean call() {
        Activity activity = ActivityProvider.getCurrentActivity();
        Window window = activity != null ? activity.getWindow() : null;
        return window != null && window.findViewById(R.id.instabug_fab_container) != null;
    }
}
