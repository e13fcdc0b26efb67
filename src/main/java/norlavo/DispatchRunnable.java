package norlavo;

import android.app.Activity;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.screenrecording.ui.FloatingButton;
import app.screenrecording.ui.FloatingButtonManager;
import app.screenrecording.ui.ScreenshotObserver;

import com.instabug.bug.R;
import com.instabug.bug.invocation.invoker.FloatingButtonInvoker;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Work that an invoker hands to another thread. Kind 13 (UI thread) puts the floating button on
 * the activity in arg; kind 15 (worker) asks the observer's listener to open the SDK with the
 * screenshot at the path in arg.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object arg;
    public final boolean flag;

    public DispatchRunnable(int kind, Object owner, Object arg, boolean flag) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (kind == 15) {
            ((ScreenshotObserver) owner).listener.onInvocationRequested(Uri.fromFile(new File((String) arg)));
            return;
        }
        FloatingButtonManager manager = (FloatingButtonManager) owner;
        Activity activity = (Activity) arg;
        manager.removeFloatingButton();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        manager.density = metrics.density;
        manager.screenWidth = metrics.widthPixels;
        manager.screenHeight = metrics.heightPixels;
        int size = (int) (56 * metrics.density);
        FloatingButtonInvoker.FloatingButtonFrameLayout container = new FloatingButtonInvoker.FloatingButtonFrameLayout(activity);
        container.setId(R.id.instabug_fab_container);
        FloatingButton button = new FloatingButton(activity, manager);
        // The first time, the button starts at the right edge, halfway down.
        if (manager.layoutParams == null) {
            manager.layoutParams = new FrameLayout.LayoutParams(size, size, 51);
            manager.lastX = manager.screenWidth - size;
            manager.lastY = manager.screenHeight / 2;
        }
        container.addView(button, manager.layoutParams);
        button.a(manager.lastX, manager.lastY);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(container,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        manager.containerRef = new WeakReference<>(container);
        manager.buttonRef = new WeakReference<>(button);
    }
}
