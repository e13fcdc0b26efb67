// Stands in for the bug-reporting library's screen-recording registry (library-private, under an obfuscated name):
// the one registry, whether a recording is active, the recording's result (its file holder), the holder of its
// listener, and reset, which ends the active recording's state so its result is handed on once.
package db;

public final class FeatureRegistry {
    private static FeatureRegistry instance;

    public volatile boolean active;
    public Object result;
    public Object listenerHolder;

    public static synchronized FeatureRegistry getInstance() {
        if (instance == null) instance = new FeatureRegistry();
        return instance;
    }

    public void reset() {
        active = false;
        result = null;
    }
}
