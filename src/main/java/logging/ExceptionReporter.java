package logging;

import apm.logging.ApmLogger;

/** Where a failed APM step is reported instead of being thrown. */
public interface ExceptionReporter {
    default void report(Exception e) {
        ApmLogger.reportError(String.valueOf(e.getMessage()), e);
    }
}
