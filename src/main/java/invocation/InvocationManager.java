package invocation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.concurrent.atomic.AtomicReference;

import app.core3.ActivityProvider;
import app.screenrecording.ui.FloatingButtonManager;
import app.screenrecording.ui.ScreenCaptureListener;
import app.screenrecording.ui.ScreenshotObserver;

import sdk.InvocationRequestListener;
import sdk.SdkProvider;

/**
 * Starts the invokers that open the SDK: the floating button on the activity in front, the
 * screenshot observer on the media store and, from API 34, the screen-capture callback of the
 * resumed activity. Their requests go to the listener set in {@link #provider}.
 */
public final class InvocationManager implements InvocationRequestListener, Application.ActivityLifecycleCallbacks {
    private static InvocationManager instance;

    public final SdkProvider provider = new SdkProvider();
    public final FloatingButtonManager floatingButton = new FloatingButtonManager();
    public final ScreenCaptureListener screenCaptureListener = new ScreenCaptureListener(provider);
    public ScreenshotObserver screenshotObserver;
    /** The invoker that last asked to open the SDK (a gesture records itself before it asks). */
    public final AtomicReference<Object> lastInvoker = new AtomicReference<>();

    private InvocationManager() {
        floatingButton.presenter = this;
        provider.listenerRef.set(new InvocationRequestListenerImp());
    }

    public static synchronized InvocationManager getInstance() {
        if (instance == null) {
            instance = new InvocationManager();
        }
        return instance;
    }

    /**
     * Starts the invokers once the app context is known; later calls show the button again on the
     * activity in front.
     */
    public static synchronized void update() {
        InvocationManager manager = getInstance();
        Context context = ActivityProvider.getAppContext();
        if (context == null) {
            return;
        }
        if (manager.screenshotObserver == null) {
            manager.screenshotObserver = new ScreenshotObserver(new Handler(Looper.getMainLooper()), context.getContentResolver(), manager);
            // The observer reads the image rows, so it watches only once the app may read them.
            String permission = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE";
            if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, manager.screenshotObserver);
            }
            ((Application) context).registerActivityLifecycleCallbacks(manager);
            Activity activity = ActivityProvider.getCurrentActivity();
            if (activity != null) {
                manager.onActivityResumed(activity);
                return;
            }
        }
        manager.floatingButton.stopAsync();
    }

    @Override
    public void onInvocationRequested(Uri screenshotUri) {
        InvocationRequestListener listener = provider.listenerRef.get();
        if (listener != null) {
            listener.onInvocationRequested(screenshotUri);
        } else {
            com.bumptech.glide.e_2.r("IBG-Core", "invocationRequestListenerImp == null ");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        floatingButton.stopAsync();
        if (Build.VERSION.SDK_INT >= 34) {
            activity.registerScreenCaptureCallback(activity.getMainExecutor(), screenCaptureListener);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (Build.VERSION.SDK_INT >= 34) {
            activity.unregisterScreenCaptureCallback(screenCaptureListener);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle state) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle state) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
