// Stands in for the bug-reporting library's screen-recording registry (library-private, under an obfuscated name):
// the one registry, whether a recording is active, the recording's result (its file holder), the holder of its
// listener, and reset, which ends the active recording's state so its result is handed on once; its events to the
// recording button (eventSubject: whether the stop button is enabled) and the button's subscription to them.
package db;

public final class FeatureRegistry {
    private static FeatureRegistry instance;

    public volatile boolean active;
    public Object result;
    public Object listenerHolder;
    public final Object eventSubject = new Ti.b_2();
    public io.reactivex.disposables.Disposable buttonSubscription;

    public static synchronized FeatureRegistry getInstance() {
        if (instance == null) instance = new FeatureRegistry();
        return instance;
    }

    public void reset() {
        active = false;
        result = null;
    }
}
