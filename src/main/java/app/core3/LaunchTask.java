package app.core3;

import java.util.concurrent.Executor;

import app.dispatch2.DispatchRunnable;
import app.executor.ExecutorHelper;

/**
 * Base class for launch tasks.
 */
public abstract class LaunchTask {

    public LaunchTask() {
    }

    public abstract void performWork();

    /**
     * Executes the given work on the executor obtained for the given work name.
     *
     * @param work     work to be executed
     * @param workName name of the work, also used in log messages
     */
    public final void executeSerially(Runnable work, String workName) {
        // The executor is looked up by work name, so all work submitted under one name goes to the
        // executor that name maps to.
        Executor executor = ExecutorHelper.getExecutor(workName);
        executor.execute(new DispatchRunnable(this, workName, work, 24));
    }

    /**
     * Executes the given work on the thread that is calling this method, if a context is available
     *
     * @param work     work to be executed
     * @param workName name of the work, used in log messages
     */
    public static void runIfContextAvailable(Runnable work, String workName) {
        // Without a context the work is skipped rather than queued, and only a log line records
        // it, so callers must not count on it having run.
        if (ActivityProvider.getContext() != null) {
            com.bumptech.glide.e_2.w("IBG-Core", workName.concat(" Started"));
            work.run();
        } else {
            com.bumptech.glide.e_2.q("IBG-Core",
                    "Context was null while trying to start job: ".concat(workName));
        }
    }


}
