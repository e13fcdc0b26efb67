// Stands in for the bug-reporting library's screen-recording registry (library-private, under an obfuscated name):
// the one registry, whether it is active, and the holder of its listener.
package db;

public final class FeatureRegistry {
    private static FeatureRegistry instance;

    public volatile boolean active;
    public Object listenerHolder;

    public static synchronized FeatureRegistry getInstance() {
        if (instance == null) instance = new FeatureRegistry();
        return instance;
    }
}
