package reporting;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** The screen the user is on: its activity, and the name of the last screen that was told as a change. */
public final class ScreenTracker {
    private static final ScreenTracker INSTANCE = new ScreenTracker();

    public WeakReference<Activity> currentActivity;
    public volatile String lastScreenName;

    public static ScreenTracker getInstance() {
        return INSTANCE;
    }
}
