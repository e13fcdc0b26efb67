package bugsettings;

import com.instabug.library.Feature;

/** Bug reporting's settings: the state the app set for it (BugReporting.setState). */
public final class BugSettings {
    private static BugSettings instance;

    public Feature.State state;

    public static synchronized BugSettings getInstance() {
        if (instance == null) {
            instance = new BugSettings();
        }
        return instance;
    }
}
