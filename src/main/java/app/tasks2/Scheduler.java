package app.tasks2;

import java.util.concurrent.ExecutorService;

/**
 * Runs a ServiceProvider's tasks on its executor.
 */
public final class Scheduler {
    private final ExecutorService executor;

    public Scheduler(ExecutorService executor) {
        this.executor = executor;
    }

    /** Lets the tasks already given finish, and takes no more. */
    public void releaseResources() {
        executor.shutdown();
    }
}
