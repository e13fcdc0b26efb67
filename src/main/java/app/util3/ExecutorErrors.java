package app.util3;

import java.util.concurrent.ExecutionException;

import apm.locator.ServiceLocator;
import apm.logging.ApmLogger;

public abstract class ExecutorErrors {

    /**
     * Describes the ordered executor by the name of the current thread.
     *
     * @return executor description
     */
    public static final String orderedExecutorName() {
        // Uses the calling thread's name, so it describes the executor only when called from one
        // of its threads.
        return "ordered executor(" + Thread.currentThread().getName() + ")";
    }

    /**
     * Logs and reports an error thrown on the ordered executor.
     *
     * @param error execution error thrown
     */
    public static final void logExecutorError(Throwable error) {
        ServiceLocator.createRequestHelper();

        // Interruption is only reported as a message; every other error is also passed, with its
        // throwable, to Logger2.report.
        if (error instanceof InterruptedException) {
            String m = orderedExecutorName() + " has been interrupted";
            ApmLogger.reportMessage(m);
        } else if (error instanceof ExecutionException) {
            String m = orderedExecutorName() + " encountered execution error: " + error.getMessage();
            ApmLogger.reportError(m, error);
            Logger2.report(0, m, error);
        } else if (error instanceof OutOfMemoryError) {
            String m = orderedExecutorName() + " encountered an OOM error";
            ApmLogger.reportError(m, error);
            Logger2.report(0, m, error);
        } else {
            // Catch-all for any other Throwable; a null message appears as "null" in the text.
            String m = orderedExecutorName() + " encountered an error " + error.getMessage();
            ApmLogger.reportError(m, error);
            Logger2.report(0, m, error);
        }
    }
}
