/*
 * Runnable whose mode picks one of two steps for attaching a RecordingFabController's views. Mode
 * 0 only re-posts itself as mode 1 on the UI thread, so it can be started from any thread. Mode 1
 * reads the current activity's window height and decor width, stores them on the controller and
 * attaches the views with those sizes.
 */
package app.screenrecording.ui;

import android.app.Activity;
import android.view.Window;

import com.instabug.library.util.ScreenUtility;

import app.executor.ExecutorHelper;
import app.core3.ActivityProvider;

public final class RecordingFabTask implements Runnable {
    public final int mode;
    public final RecordingFabController owner;

    public RecordingFabTask(RecordingFabController recordingFabController, int mode) {
        this.mode = mode;
        this.owner = recordingFabController;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Hand the work over to the UI thread
                ExecutorHelper.runOnUiThread(new RecordingFabTask(this.owner, 1));
                return;
            default: {
                RecordingFabController recordingFabController = this.owner;
                Activity activity = ActivityProvider.getCurrentActivity();
                // With no current activity, nothing is measured or attached.
                if (activity != null) {
                    recordingFabController.windowHeight = ScreenUtility.getWindowHeight(activity);
                    Window window = activity.getWindow();
                    // Falls back to 0 without a window; a decor view that has not been laid out
                    // yet also reports width 0.
                    recordingFabController.windowWidth = window != null ? window.getDecorView().getWidth() : 0;
                    recordingFabController.attachViews(activity, recordingFabController.windowWidth, recordingFabController.windowHeight);
                }
                return;
            }
        }
    }
}
