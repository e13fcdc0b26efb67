/*
 * Manages the floating button: reports whether its container is in the current activity's window,
 * removes it, and schedules work on the UI or background thread through executor tasks that
 * receive this manager. A visibility check runs inline on the main thread; on any other thread it
 * waits on a FutureTask posted to the UI thread. A click removes the button first, then hands the
 * rest to a background task. The layout fields hold sizes and positions that other classes read,
 * such as the animator, which reads lastX and lastY.
 */
package app.screenrecording.ui;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import norlavo.DispatchRunnable;

import com.instabug.bug.R;
import com.instabug.bug.invocation.invoker.FloatingButtonInvoker;

import java.lang.ref.WeakReference;
import java.util.concurrent.FutureTask;

import com.instabug.library._InstabugActivity;
import app.executor.ExecutorHelper;
import app.core3.ActivityProvider;
import background.ClickTask;
import callables.VisibilityCallable;
import invocation.InvokerTask;
import sdk.InvocationRequestListener;

public final class FloatingButtonManager implements View.OnClickListener, TouchHandler {

    /**
     * Weak references keep the manager from holding the views, and their activity, in memory;
     * get() returns null once they are collected.
     */
    public WeakReference containerRef;
    public WeakReference buttonRef;
    public FrameLayout.LayoutParams layoutParams;
    /**
     * lastX and lastY are the position FloatingViewAnimator interpolates from on every frame.
     */
    public  int screenHeight, screenWidth, lastX, lastY;

    public float density;
    public int offsetX;
    public int offsetY;

    public InvocationRequestListener presenter;

    public int visibilityState;

    @Override
    public void dispatchTouch(MotionEvent event) {
    }

    @Override
    public boolean isReleased() {
        // Stays false if any step fails or no window holds the container.
        boolean isVisible = false;
        final String logMessage = "Error happened while checking floating button visibility";

        try {
            // Views may only be touched on the main thread, so on any other thread the lookup is
            // handed to the UI thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Activity activity = ActivityProvider.getCurrentActivity();

                if (activity != null) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        // Check if floating button is added to activity or Window
                        isVisible = window.findViewById(R.id.instabug_fab_container) != null;
                    }

                }
            } else {
                FutureTask<Boolean> task = new FutureTask<>(new VisibilityCallable(1));
                ExecutorHelper.runOnUiThread(task);
                // Blocks until the callable has run on the UI thread; a failure inside it arrives
                // as an ExecutionException and is logged by the generic catch.
                isVisible = task.get();
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag cleared by the throw so callers can still see it; the
            // method then returns false.
            Thread.currentThread().interrupt();
            com.bumptech.glide.e_2.s("IBG-Core", "InterruptedException happened while checking floating button visibility", e);
        } catch (Exception e) {
            com.bumptech.glide.e_2.s("IBG-Core", logMessage, e);
        }

        return isVisible;
    }


    @Override
    public void reset() {
        // Posts the work to the UI thread and returns at once.
        ExecutorHelper.runOnUiThread(new InvokerTask(this, 1));
    }

    public final void removeFloatingButton() {
        // Nothing to do if the button was never added or was already removed.
        if (containerRef == null) {
            return;
        }

        FloatingButtonInvoker.FloatingButtonFrameLayout container = (FloatingButtonInvoker.FloatingButtonFrameLayout) containerRef.get();
        if (container != null) {
            container.removeAllViews();
            // The button reference is dropped even if the container cannot be detached below.
            buttonRef = null;
            if (container.getParent() != null && container.getParent() instanceof ViewGroup) {
                ((ViewGroup) container.getParent()).removeView(container);
                // containerRef is cleared only after detaching from a ViewGroup parent, so a
                // container without such a parent stays referenced.
                containerRef = null;
            }
        }
    }


    @Override
    public void stopAsync() {
        final Activity activity = ActivityProvider.getCurrentActivity();
        // With no current activity nothing is posted.
        if (activity == null) return;

        // Nothing is posted for the SDK's own activities or for those whose class name contains
        // PlayCoreDialogWrapperActivity.
        if (activity instanceof _InstabugActivity || activity
                .getClass()
                .getName()
                .contains("PlayCoreDialogWrapperActivity")) {
            return;
        }
        // Posts a DispatchRunnable carrying this manager and the activity to the UI thread.
        ExecutorHelper.runOnUiThread(new DispatchRunnable(13, this, activity, false));
    }

    @Override
    public void onClick(View v) {
        // The button is taken off screen before the click work starts in the background.
        removeFloatingButton();

        ExecutorHelper.runInBackground(new ClickTask(this, 1));
    }
}
