// Stands in for the SDK library's runnables behind its public calls (obfuscated classes, one for
// several calls, picked by kind), which the app's code runs through its API checker (app.core5.EventBus,
// or the library's APIChecker); kind 8 sets the SDK's primary color, kind 10 shows the SDK's prompt,
// kind 18 stores a user attribute in the tree's user_attributes_table.
package reporting;

import com.instabug.library.Instabug;
import com.instabug.library.apichecker.VoidRunnable;
import com.instabug.library.settings.SettingsManager;

import app.util3.UserAttributeUtils;

public final class SdkApiTask implements VoidRunnable, Runnable {
    private final int kind;
    private final String key;
    private final String value;
    private final int color;

    public SdkApiTask(int kind, String key, String value) {
        this.kind = kind;
        this.key = key;
        this.value = value;
        this.color = 0;
    }

    public SdkApiTask(int kind) {
        this(kind, null, null);
    }

    public SdkApiTask(int color, int kind) {
        this.kind = kind;
        this.key = null;
        this.value = null;
        this.color = color;
    }

    @Override
    public void run() {
        if (kind == 8) {
            SettingsManager.getInstance().setPrimaryColor(color);
        } else if (kind == 10) {
            Instabug.show();
        } else if (kind == 18) {
            UserAttributeUtils.logUserAction(key, value);
        }
    }
}
