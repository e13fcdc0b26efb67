package screens;

import android.app.Activity;

import reporting.ScreenTracker;

/** Kind 7: a screen change told to the tracker: the new activity's name becomes its last screen. */
public class ScreenChangeTask implements Runnable {
    private final int kind;
    private final Activity activity;
    private final ScreenTracker tracker;

    public ScreenChangeTask(int kind, Activity activity, ScreenTracker tracker) {
        this.kind = kind;
        this.activity = activity;
        this.tracker = tracker;
    }

    @Override
    public void run() {
        tracker.lastScreenName = activity.getLocalClassName();
    }
}
