package app.login.flow;

/**
 * A step posted to the main thread for its target; kind 24 is the screen-recording registry a second after
 * the recording button started a recording: the recorder has begun, so the button's stop is enabled.
 */
public final class UiTaskRunner implements Runnable {
    public final Object target;
    public final int kind;

    public UiTaskRunner(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 24) {
            ((Ti.b_2) ((db.FeatureRegistry) target).eventSubject).onNext(Boolean.TRUE);
        }
    }
}
