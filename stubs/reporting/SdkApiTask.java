// Stands in for the SDK library's runnables behind its public calls (obfuscated classes, one for
// several calls, picked by kind), which the app's code runs through APIChecker; kind 8 sets the
// primary color, kind 10 shows the SDK's prompt, kind 18 a user attribute.
package reporting;

import com.instabug.library.Instabug;
import com.instabug.library.apichecker.VoidRunnable;

public final class SdkApiTask implements VoidRunnable {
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
            Instabug.setPrimaryColor(color);
        } else if (kind == 10) {
            Instabug.show();
        } else if (kind == 18) {
            Instabug.setUserAttribute(key, value);
        }
    }
}
