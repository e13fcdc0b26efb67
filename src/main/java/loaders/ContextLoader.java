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
        String logs = InstabugLog.getLogs();
        if (sessionId == null || logs == null || logs.isEmpty()) {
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
