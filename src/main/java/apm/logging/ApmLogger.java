/*
 * Writes APM messages to the Android log under the IBG-APM tag and, for some calls, also hands
 * them to e_2. The static methods write or hand off with no level check. The instance methods
 * print only when isLogLevelEnabled allows the requested level, which is read again from
 * SessionConfig on every call. The combined methods print first, subject to the level, and then
 * always hand the message off.
 */
package apm.logging;

import text.Logger2;

import app.apm.ApmConfigProvider;

import android.util.Log;

import com.bumptech.glide.e_2;

import app.util2.CoreSettings;
import app.util2.SessionConfig;

public final class ApmLogger {
    public final ApmConfigProvider config;

    public ApmLogger(ApmConfigProvider config) {
        this.config = config;
    }

    /**
     * Static and not level-gated: the message and throwable go to e_2.s whatever the session's log
     * level.
     */
    public static void reportError(String message, Throwable throwable) {
        e_2.s("IBG-APM", message, throwable);
    }

    /** A notice of the APM, written whatever the session's log level. */
    public static void log(String message) {
        Log.i("IBG-APM", message);
    }

    public static void reportMessage(String message) {
        e_2.u("IBG-APM", message);
    }

    public final void logVerbose(String message) {
        if (isLogLevelEnabled(4)) {
            Log.d("IBG-APM", message);
        }
    }

    /**
     * The message and the throwable's toString are joined with a period and a space. Printing
     * obeys level 1, but the hand-off through reportMessage always happens.
     */
    public final void logException(String message, Throwable throwable) {
        printError(Logger2.builderOf(message, ". ").append(throwable.toString()).toString());
        reportMessage(message + ". " + throwable.toString());
    }

    /**
     * Maps the session log level to a highest allowed level: 0 allows nothing, 2 allows up to 4, 3
     * allows up to 5, and any other value allows up to 2. Example: with session level 2,
     * logVerbose asks for 4 and prints; with session level 1 the maximum is 2, so it stays silent.
     */
    public final boolean isLogLevelEnabled(int level) {
        config.getClass();
        CoreSettings.getInstance().getClass();
        int configuredLevel = SessionConfig.getInstance().logLevel;
        int maxLevel;
        if (configuredLevel != 0) {
            maxLevel = 2;
            if (configuredLevel != 2) {
                if (configuredLevel == 3) {
                    maxLevel = 5;
                }
            } else {
                maxLevel = 4;
            }
        } else {
            maxLevel = 0;
        }
        return maxLevel != 0 && level <= maxLevel;
    }

    public final void printError(String message) {
        if (isLogLevelEnabled(1)) {
            Log.e("IBG-APM", message);
        }
    }

    /** Prints the message with the error's stack trace, gated like printError; nothing is reported. */
    public final void logError(String message, Throwable throwable) {
        if (isLogLevelEnabled(1)) {
            Log.e("IBG-APM", message, throwable);
        }
    }

    public final void logVerboseAndReport(String message) {
        logVerbose(message);
        reportMessage(message);
    }

    public final void logErrorAndReport(String message) {
        printError(message);
        reportMessage(message);
    }

    /** Called on each pause by ScreenLoadingInitializer; the level is read per call, so nothing is set up ahead. */
    public final void initialize() {
    }
}
