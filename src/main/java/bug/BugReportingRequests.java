package bug;

import app.screenrecording.ui.RecordingFabController;

import com.instabug.library.internal.video.ScreenRecordingEvent;

import io.reactivex.functions.Consumer;

/**
 * Takes a screen-recording event for its target; kind 19 is the recording button, which goes away once its
 * recording has ended (finished, canceled, failed or refused), not when the recorded file is only ready.
 */
public final class BugReportingRequests implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public BugReportingRequests(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object event) {
        if (kind == 19 && event instanceof ScreenRecordingEvent
                && ((ScreenRecordingEvent) event).getStatus() != ScreenRecordingEvent.RECORDING_FILE_READY) {
            ((RecordingFabController) target).release();
        }
    }
}
