/*
 * Holds four lazily built values whose factories come from FunctionTask, so nothing is created
 * until a getValue call. submit, and its static twin update, run the given transformer inside a
 * BackgroundTask on the lazily created executor.
 */
package app.session2;

import java.util.concurrent.Executor;

import kotlin.LazyKt;

import kotlin.Lazy;
import app.core3.LaunchTask;
import tasks.BackgroundTask;

public final class SyncExecutors {

    public static final SyncExecutors INSTANCE;
    public static final Lazy<SessionBatchHandler> callbackExecutor;
    public static final Lazy executor;
    public static final Lazy<SyncReadiness> uploadExecutor;
    public static final Lazy<LaunchTask> ioExecutor;
    static {
        SyncExecutors syncExecutors;
        Lazy<LaunchTask> ioValue;
        Lazy executorValue;
        Lazy<SessionBatchHandler> callbackValue;
        Lazy<SyncReadiness> uploadValue;

        syncExecutors = new SyncExecutors();
        INSTANCE = syncExecutors;
        ioValue = LazyKt.lazy(FunctionTask.ioFactory);
        ioExecutor = ioValue;
        executorValue = LazyKt.lazy(FunctionTask.executorFactory);
        executor = executorValue;
        callbackValue = LazyKt.lazy(FunctionTask.callbackFactory);
        callbackExecutor = callbackValue;
        uploadValue = LazyKt.lazy(FunctionTask.uploadFactory);
        uploadExecutor = uploadValue;
    }

    public final void submit(ListTransformer dedup) {
        Executor threadPool;

        // The first call builds the executor through its factory and later calls reuse it, so
        // every submission goes to the same Executor.
        threadPool = (Executor) executor.getValue();
        threadPool.execute(new BackgroundTask(dedup, 27));
    }

    /** Runs a sync with the given config, as {@link #submit} does. */
    public static void update(ListTransformer config) {
        INSTANCE.submit(config);
    }
}
