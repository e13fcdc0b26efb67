/*
 * Reacts to two kinds of event for a RecordingFabController. A value delivered to onValue enables
 * or disables the controller's stop view. Opening or closing the keyboard moves the recording
 * button. When the keyboard opens, the button moves to the controller's available height unless it
 * rests on the top edge; when it closes, the controller recomputes its position. Either way,
 * controls already attached are shown again.
 */
package app.screenrecording.ui;

import android.app.Activity;
import android.view.View;


import java.lang.ref.Reference;

import events.ValueObserver;
import com.instabug.library.util.KeyboardEventListener;

public final class RecordingFabListener implements KeyboardEventListener.KeyboardCallback, ValueObserver {
    public final RecordingFabController owner;

    @Override
    public final void onValue(Object obj) {
        View view = this.owner.stopFab;
        if (view != null) {
            // The value must be a Boolean; any other type throws ClassCastException, and null
            // throws NullPointerException on unboxing.
            view.setEnabled(((Boolean) obj).booleanValue());
        }
    }

    public RecordingFabListener(RecordingFabController recordingFabController) {
        this.owner = recordingFabController;
    }

    @Override
    public void isOpen(boolean visible) {
        RecordingFabController recordingFabController = this.owner;
        recordingFabController.adjustForKeyboard = visible;
        if (visible) {
            Reference activityRef = this.owner.activityRef;
            // The activity is held weakly; without a live activity the button is not moved, but
            // controls are still shown again below.
            Activity activity = activityRef != null ? (Activity) activityRef.get() : null;
            if (activity != null) {
                DraggableRecordingFab recordingFab = recordingFabController.recordingFab;
                if (recordingFab != null) {
                    int availableHeight = recordingFabController.getAvailableHeight(activity);
                    int[] location = {0, 0};
                    recordingFab.getLocationOnScreen(location);
                    int x = location[0];
                    int y = location[1];
                    int topEdgeY = recordingFabController.topEdgeY;
                    // A button resting on the top edge stays there
                    if (y == topEdgeY) {
                        availableHeight = topEdgeY;
                    }
                    // Only the vertical position changes; x stays at the button's current screen
                    // x.
                    recordingFab.n(x, availableHeight);
                }
            }
        } else {
            recordingFabController.updatePosition();
        }
        if (recordingFabController.controlsAttached) {
            recordingFabController.showControls();
        }
    }
}
