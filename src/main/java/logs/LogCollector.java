package logs;

import com.instabug.library.logging.InstabugLog;

/** The SDK's log (InstabugLog) as a report's console log. */
public final class LogCollector {
    private LogCollector() {
    }

    public static String collect() {
        return InstabugLog.getLogs();
    }
}
