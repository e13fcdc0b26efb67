// Stands in for the SDK library's runnables behind its public calls (obfuscated classes, one for
// several calls, picked by kind), which the app's code runs through APIChecker; kind 18 sets a user
// attribute.
package reporting;

import com.instabug.library.Instabug;
import com.instabug.library.apichecker.VoidRunnable;

public final class SdkApiTask implements VoidRunnable {
    private final int kind;
    private final String key;
    private final String value;

    public SdkApiTask(int kind, String key, String value) {
        this.kind = kind;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        if (kind == 18) {
            Instabug.setUserAttribute(key, value);
        }
    }
}
