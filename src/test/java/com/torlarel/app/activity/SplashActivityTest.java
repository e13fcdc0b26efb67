package com.torlarel.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.compose.ui.platform.AndroidUiDispatcher;

import com.paytronix.parkers.R;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.Supplier;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void theAppStartsOnItsSplashAndOpensTheHomeFeedOnceTheDeviceIsKnown() throws Exception {
        Backend.start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b8c61d0a94e37");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ProgressBar progress = splash.findViewById(R.id.progressBar);
        assertNotNull(progress);
        assertTrue(progress.isIndeterminate());

        Intent next = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(await(() -> find(main.findViewById(R.id.recyclerView), "Half off a car wash")));
    }

    /** The longest a test waits for the app's work: long enough for a slow, busy machine. */
    private static final Duration LIMIT = Duration.ofSeconds(60);

    /** Lets the main thread and the network run until the value turns up, or the limit has passed. */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        long end = System.nanoTime() + LIMIT.toNanos();
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T found = value.get();
            if (found != null) return found;
            if (System.nanoTime() - end > 0) return null;
            Thread.sleep(25);
        }
    }

    /**
     * Lets work still on its way as a test ends finish: a page load ends editing the app's one data store, whose change
     * runs on the main thread; dropped by Robolectric's reset, it would hold the store for the tests after.
     */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
    }

    /**
     * Compose's UI dispatchers outlive a test: one whose posted dispatch a test left behind (a state written off the
     * main thread as the test ended) waits for that message after Robolectric's reset dropped it, and composes no more.
     * Runs their queues and frame callbacks, as the dropped messages would have.
     */
    static void redispatchCompose() throws ReflectiveOperationException {
        Field dispatch = AndroidUiDispatcher.class.getDeclaredField("dispatchCallback");
        dispatch.setAccessible(true);
        for (CoroutineContext ui : new CoroutineContext[] {AndroidUiDispatcher.Companion.getMain(), AndroidUiDispatcher.Companion.getCurrentThread()}) {
            ((Choreographer.FrameCallback) dispatch.get(ui.get(ContinuationInterceptor.Key))).doFrame(System.nanoTime());
        }
    }

    /** Starts the app from its launcher on a new device that allows location; returns the main screen it opens. */
    public static MainActivity started(String device) throws Exception {
        Backend.start();
        redispatchCompose();
        android.app.Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, device);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        Intent next = await(() -> shadowOf(app).getNextStartedActivity());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The home feed's first load ends before the test goes on, so none of its replies outlives the test:
        // its rows show, then its page's header binds the top bar (the inbox on its right).
        await(() -> find(main.findViewById(R.id.recyclerView), "Half off a car wash"));
        await(() -> main.findViewById(R.id.rightIcon).hasOnClickListeners() ? main : null);
        return main;
    }

    /** As a finger does: the tap lands on the nearest clickable view around the target. */
    public static void tap(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    public static View find(View view, String text) {
        if (view == null) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
