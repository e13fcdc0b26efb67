package prompt;

import com.instabug.library.Feature;

import bugsettings.BugSettings;

/** The SDK's prompt options: bug reporting is offered while its state is not DISABLED. */
public final class PromptManager {
    private static PromptManager instance;

    public volatile boolean bugReportingOffered = true;

    public static synchronized PromptManager getInstance() {
        if (instance == null) {
            instance = new PromptManager();
        }
        return instance;
    }

    /** Reads the bug reporting state again. */
    public void refresh() {
        BugSettings settings = BugSettings.getInstance();
        bugReportingOffered = settings == null || settings.state != Feature.State.DISABLED;
    }
}
