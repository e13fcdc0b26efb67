package app.session2;

import java.util.concurrent.Executor;

import kotlin.LazyKt;

import lazy.LazyValue;
import tasks.BackgroundTask;

public final class SyncExecutors {

    public static final SyncExecutors INSTANCE;
    public static final LazyValue callbackExecutor;
    public static final LazyValue executor;
    public static final LazyValue uploadExecutor;
    public static final LazyValue ioExecutor;
    static {
        SyncExecutors syncExecutors;
        LazyValue ioValue;
        LazyValue executorValue;
        LazyValue callbackValue;
        LazyValue uploadValue;

        syncExecutors = new SyncExecutors();
        INSTANCE = syncExecutors;
        // Each executor is built on its first getValue, so loading this class creates none of
        // them.
        ioValue = LazyKt.a(FunctionTask.ioFactory);
        ioExecutor = ioValue;
        executorValue = LazyKt.a(FunctionTask.executorFactory);
        executor = executorValue;
        callbackValue = LazyKt.a(FunctionTask.callbackFactory);
        callbackExecutor = callbackValue;
        uploadValue = LazyKt.a(FunctionTask.uploadFactory);
        uploadExecutor = uploadValue;
    }

    /**
     * Returns at once, and the transformer runs later on the shared executor instead of the
     * caller's thread.
     */
    public final void submit(ListTransformer dedup) {
        Executor threadPool;

        threadPool = (Executor) executor.getValue();
        threadPool.execute(new BackgroundTask(dedup, 27));
    }
}
