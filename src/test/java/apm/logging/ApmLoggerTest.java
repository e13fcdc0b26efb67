package apm.logging;

import static org.junit.Assert.assertEquals;

import app.apm.ApmConfigProvider;
import app.util2.SessionConfig;

import org.junit.Test;

public class ApmLoggerTest {
    @Test
    public void theSessionLogLevelCapsWhatPrints() {
        ApmLogger logger = new ApmLogger(new ApmConfigProvider() {
            public boolean isEnabled() { return true; }
            public boolean isAppFlowsAllowed() { return true; }
            public boolean isScreenLoadingAllowed() { return true; }
        });
        int[][] levelAndHighestAllowed = {{0, 0}, {1, 2}, {2, 4}, {3, 5}};
        try {
            for (int[] row : levelAndHighestAllowed) {
                SessionConfig.getInstance().logLevel = row[0];
                int highest = 0;
                for (int level = 1; level <= 6; level++) {
                    if (logger.isLogLevelEnabled(level)) {
                        highest = level;
                    }
                }
                assertEquals("session level " + row[0], row[1], highest);
            }
        } finally {
            SessionConfig.getInstance().logLevel = 1;
        }
    }
}
