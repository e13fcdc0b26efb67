package com.paytronix.parkers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.Backend;

/**
 * The app's start on a host: Robolectric plays the phone. It starts the server stand-ins, launches
 * the manifest's launcher activity, then follows the steps of -Dsteps, separated by ";":
 * "tap:X" (X = a view's id name after "@", else its text or description), "type:X=text",
 * "back" and "wait:ms". After each step it prints what the screen shows and saves it as a PNG
 * under target/screens. Run: mvn test -Dtest=AppRunner -Dsteps="..." (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class AppRunner {
    private Activity activity;
    /** The activities started, the one in front last, and the services running, as the system keeps them. */
    private final java.util.Deque<org.robolectric.android.controller.ActivityController<? extends Activity>> activities = new java.util.ArrayDeque<>();
    private final java.util.Map<String, org.robolectric.android.controller.ServiceController<? extends android.app.Service>> services = new java.util.HashMap<>();
    private Backend backend;
    protected final java.util.List<String> misfits = new java.util.ArrayList<>();
    private int screen;

    /** The stand-ins start before the application, whose SDK asks SdkServer for its features as it is built. */
    @BeforeClass
    public static void standIns() throws Exception {
        Backend.start();
    }

    @Test
    public void run() throws Exception {
        walk(System.getProperty("steps", ""));
    }

    /** Starts the app and follows the steps; the controls that a finger can't use on a screen are kept in misfits. */
    protected void walk(String steps) throws Exception {
        backend = Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        // As a phone, an activity the manifest does not declare does not start; the system's permission screen does.
        shadowOf(app).checkActivities(true);
        Intent ask = (Intent) android.content.pm.PackageManager.class.getMethod("buildRequestPermissionsIntent", String[].class)
                .invoke(app.getPackageManager(), (Object) new String[] {android.Manifest.permission.POST_NOTIFICATIONS});
        android.content.ComponentName permissions = new android.content.ComponentName(String.valueOf(ask.getPackage()), "GrantPermissionsActivity");
        android.content.IntentFilter asks = new android.content.IntentFilter(ask.getAction());
        asks.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(permissions);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(permissions, asks);
        // The system's screen-capture consent, which the user allows.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(((android.media.projection.MediaProjectionManager)
                app.getSystemService(android.content.Context.MEDIA_PROJECTION_SERVICE)).createScreenCaptureIntent().getComponent());
        // A phone starts the manifest's content providers (ML Kit's start-up) with the app; Robolectric starts none.
        for (android.content.pm.ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(android.content.ContentProvider.class), provider.authority);
        }
        // A phone has a device id; Robolectric's device has none until it is given one.
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5f2b8c61d0a94e37");
        // The user allows location, the microphone and notifications when the app asks; the manifest's foreground service is allowed.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.POST_NOTIFICATIONS, android.Manifest.permission.FOREGROUND_SERVICE_MEDIA_PROJECTION);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) throw new IllegalStateException("The manifest names no launcher activity");
        open(launch);
        show("start");
        for (String step : steps.split(";")) {
            if (step.isBlank()) continue;
            String[] kv = step.trim().split(":", 2);
            switch (kv[0]) {
                case "tap": {
                    // A finger touches the middle of the target's visible part; the window hands the touch on.
                    View view = find(kv[1]);
                    android.graphics.Rect seen = new android.graphics.Rect();
                    if (view.getWidth() == 0 || view.getHeight() == 0 || !view.getGlobalVisibleRect(seen)) {
                        throw new IllegalStateException(kv[1] + " can't be touched: " + view.getWidth() + "x" + view.getHeight() + " at " + seen);
                    }
                    View root = view.getRootView();
                    long now = android.os.SystemClock.uptimeMillis();
                    for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
                        android.view.MotionEvent touch = android.view.MotionEvent.obtain(now, now, action, seen.exactCenterX(), seen.exactCenterY(), 0);
                        root.dispatchTouchEvent(touch);
                        touch.recycle();
                    }
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    break;
                }
                case "type": {
                    String[] target = kv[1].split("=", 2);
                    View box = find(target[0]);
                    // A box that holds its text field (the SDK's form fields) takes the text into that field.
                    EditText field = (EditText) box.getFocusables(View.FOCUS_DOWN).stream().filter(v -> v instanceof EditText).findFirst().orElse(box);
                    // "$sms" is the code of the last SMS the stand-in sent, as the phone receives it.
                    field.setText(target[1].replace("$sms", String.valueOf(backend.lastSms())));
                    // As on a phone, the screen takes in the typed text (posted work runs) before the next touch.
                    shadowOf(Looper.getMainLooper()).idle();
                    break;
                }
                case "back": activity.onBackPressed(); break;
                case "wait": settle(Long.parseLong(kv[1])); break;
                default: throw new IllegalArgumentException("Unknown step " + step);
            }
            show(step.trim());
        }
    }

    /** Closes the app as a phone does when the user leaves it: its screens end, the top one first, and so do its services. */
    protected void close() {
        while (!activities.isEmpty()) {
            org.robolectric.android.controller.ActivityController<? extends Activity> screen = activities.pop();
            androidx.lifecycle.Lifecycle.State state = ((androidx.activity.ComponentActivity) screen.get()).getLifecycle().getCurrentState();
            if (state == androidx.lifecycle.Lifecycle.State.RESUMED) screen.pause();
            if (state.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) screen.stop();
            if (state != androidx.lifecycle.Lifecycle.State.DESTROYED) screen.destroy();
        }
        services.values().forEach(org.robolectric.android.controller.ServiceController::destroy);
        services.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void open(Intent intent) throws ClassNotFoundException, InterruptedException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!activities.isEmpty()) activities.peek().pause();
        activities.push(Robolectric.buildActivity(type, intent).setup());
        activity = activities.peek().get();
        settle(1000);
    }

    /** Lets the main thread and the app's background work run for a while, following started activities. */
    private void settle(long millis) throws InterruptedException, ClassNotFoundException {
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Application app = RuntimeEnvironment.getApplication();
            // The system runs the manifest's services as they are started, and ends them as they are stopped.
            for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                String name = service.getComponent().getClassName();
                if (!services.containsKey(name) && app.getPackageManager().resolveService(service, 0) != null) {
                    services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service.class), service).create());
                }
                if (services.containsKey(name)) services.get(name).startCommand(0, 1);
            }
            for (Intent service; (service = shadowOf(app).getNextStoppedService()) != null; ) {
                if (services.containsKey(service.getComponent().getClassName())) services.remove(service.getComponent().getClassName()).destroy();
            }
            // A screen that finishes leaves the one under it in front; screens that finished under it are gone.
            if (activity.isFinishing() && activities.size() > 1) {
                activities.pop().pause().stop().destroy();
                while (activities.size() > 1 && activities.peek().get().isFinishing()) activities.pop().destroy();
                activity = activities.peek().resume().get();
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    open(next);
                    return;
                } catch (ClassNotFoundException e) {
                    System.out.println("(starts " + next.getComponent().getClassName() + ", which the app lacks)");
                    // The user allows the system's screen capture.
                    if (!next.getComponent().getClassName().contains("MediaProjectionPermission")) return;
                    shadowOf(activity).receiveResult(next, Activity.RESULT_OK, new Intent());
                }
            }
        }
    }

    /** The window in front: a dialog the app shows, else the activity's. */
    private View top() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return (dialog != null && dialog.isShowing() ? dialog.getWindow() : activity.getWindow()).getDecorView();
    }

    private View find(String target) {
        View root = top();
        if (target.startsWith("@")) {
            int id = activity.getResources().getIdentifier(target.substring(1), "id", activity.getPackageName());
            View view = id == 0 ? null : root.findViewById(id);
            if (view != null) return view;
        } else {
            View view = byText(root, target);
            if (view != null) return view;
        }
        throw new IllegalArgumentException("No view " + target + " on " + activity.getClass().getSimpleName());
    }

    private static View byText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                || text.contentEquals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void show(String step) throws Exception {
        View root = top();
        System.out.println("== " + step + " -> " + activity.getClass().getSimpleName());
        print(root, "  ");
        File dir = new File("target/screens");
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(dir, String.format("%02d.png", screen++));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  [" + file + "]");
        check(root, root, step);
    }

    /** The controls shown (views with a click listener, text fields) that are 0 px, off the screen, or under another view. */
    private void check(View root, View view, String step) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view.hasOnClickListeners() || view instanceof EditText) {
            android.graphics.Rect seen = new android.graphics.Rect();
            String fault = null;
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                fault = "is " + view.getWidth() + "x" + view.getHeight() + " px";
            } else if (!view.getGlobalVisibleRect(seen) || seen.width() * seen.height() < view.getWidth() * view.getHeight()) {
                // Out of sight is fine in a list or page that scrolls it in.
                if (!scrolls(view)) fault = "is off the screen (" + seen.width() + "x" + seen.height() + " of it shows)";
            } else {
                View touched = touched(root, seen.centerX(), seen.centerY());
                // A screen opened over another covers it; within a screen, or under the window's own bars, nothing may.
                if (touched != view && !(touched != null && (within(touched, view) || screen(touched) != null && screen(touched) != screen(view)))) {
                    fault = "is under " + (touched == null ? "nothing that takes a touch" : name(touched));
                }
            }
            if (fault != null) {
                misfits.add(step + ": " + name(view) + " " + fault);
                System.out.println("  ! " + name(view) + " " + fault);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) check(root, ((ViewGroup) view).getChildAt(i), step);
        }
    }

    /** The view a touch at x, y (in the window) goes to, as a view group hands it to its children, the top one first. */
    private static View touched(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) return null;
        if (view instanceof ViewGroup) {
            java.util.List<View> children = new java.util.ArrayList<>();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) children.add(((ViewGroup) view).getChildAt(i));
            children.sort(java.util.Comparator.comparingDouble(View::getZ));
            for (int i = children.size() - 1; i >= 0; i--) {
                View child = touched(children.get(i), x, y);
                if (child != null) return child;
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    /** The screen a view is on: the fragment at the top of the ones that hold it, or null for the window's own views. */
    private static androidx.fragment.app.Fragment screen(View view) {
        androidx.fragment.app.Fragment fragment;
        try {
            fragment = androidx.fragment.app.FragmentManager.findFragment(view);
        } catch (IllegalStateException none) {
            return null;
        }
        while (fragment.getParentFragment() != null) fragment = fragment.getParentFragment();
        return fragment;
    }

    private static boolean within(View view, View ancestor) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) if (v == ancestor) return true;
        return false;
    }

    /** Whether a view can be brought into sight: it is in a list or page that scrolls, or in a sheet that is dragged up. */
    private static boolean scrolls(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.canScrollVertically(1) || v.canScrollVertically(-1) || v.canScrollHorizontally(1) || v.canScrollHorizontally(-1)) return true;
            if (v.getLayoutParams() instanceof androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams
                    && ((androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams) v.getLayoutParams()).getBehavior()
                    instanceof com.google.android.material.bottomsheet.BottomSheetBehavior) return true;
        }
        return false;
    }

    /** A view's id name as "@name ", or nothing for a view with no id of the app's. */
    private static String id(View view) {
        return view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? "@" + view.getResources().getResourceEntryName(view.getId()) + " " : "";
    }

    private static String name(View view) {
        return id(view) + view.getClass().getSimpleName() + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "");
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = id(view);
        // Each view's place in the window and its size, in px.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        String place = " [" + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight() + "]";
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String hint = text.getText().length() == 0 && text.getHint() != null ? "(" + text.getHint() + ")" : "";
            System.out.println(indent + id + view.getClass().getSimpleName() + ": " + text.getText() + hint + place);
        } else if (!id.isEmpty()) {
            System.out.println(indent + id + view.getClass().getSimpleName() + place);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + " ");
        }
    }
}
