package loaders;

import com.instabug.library.logging.InstabugLog;

import java.util.LinkedList;

/**
 * The user's log lines for a report's session: the lines the SDK's log (InstabugLog) keeps, which belong to the
 * running session. Null when there are none.
 */
public final class ContextLoader {
    private ContextLoader() {
    }

    public static LinkedList getLogsFor(String sessionId) {
        return sessionId == null ? null : load(System.currentTimeMillis());
    }

    /**
     * The log lines kept when a report's state is taken at timestamp: the log holds the lines logged so far, all of
     * them before it. Null when there are none.
     */
    public static LinkedList load(long timestamp) {
        String logs = InstabugLog.getLogs();
        if (logs == null || logs.isEmpty()) {
            return null;
        }
        LinkedList<String> lines = new LinkedList<>();
        for (String line : logs.split("\n")) {
            if (!line.isEmpty()) {
                lines.add(line);
            }
        }
        return lines;
    }
}
