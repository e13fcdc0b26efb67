package app.executor;

import com.instabug.library.util.threading.PoolProvider;
import com.instabug.library.util.threading.ReturnableSingleThreadExecutor;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's executors: a shared pool, an ordered executor over it, single-thread executors kept
 * by name, a scheduler and the main thread.
 */
public final class ExecutorHelper {
    private static ExecutorHelper instance;
    private static final Map<String, ExecutorService> named = new HashMap<>();

    public final ThreadPoolExecutor threadPool;
    public final OrderedExecutor orderedExecutor;
    public final ScheduledExecutorService scheduledExecutor;
    public final Executor mainExecutor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ExecutorHelper() {
        int cores = Runtime.getRuntime().availableProcessors();
        // Its tasks wait on tasks of its own (an ordered task joins another queue's task), so none waits for a free
        // thread: past its core threads, the pool takes a new one for each task that finds them all busy.
        threadPool = new ThreadPoolExecutor(cores, Integer.MAX_VALUE, 10L, TimeUnit.SECONDS, new SynchronousQueue<>());
        threadPool.allowCoreThreadTimeOut(true);
        orderedExecutor = new OrderedExecutor(threadPool);
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        mainExecutor = mainHandler::post;
    }

    public static synchronized ExecutorHelper getInstance() {
        if (instance == null) instance = new ExecutorHelper();
        return instance;
    }

    /** The single-thread executor kept under this name, created on first use. */
    public static synchronized ExecutorService getSingleThreadExecutor(String name) {
        ExecutorService executor = named.get(name);
        if (executor == null) {
            executor = new IdentifiedThreadPool(name, 10L, new LinkedBlockingQueue<>(), new NamedThreadFactory(name));
            named.put(name, executor);
        }
        return executor;
    }

    public static ExecutorService getNamedExecutor(String name) {
        return getSingleThreadExecutor(name);
    }

    /** The SDK library's single-thread executor of this name, whose tasks can give back a result. */
    public static ReturnableSingleThreadExecutor getReturnableSingleThreadExecutor(String name) {
        return PoolProvider.getReturnableSingleThreadExecutor(name);
    }

    public static Executor getExecutor(String name) {
        return getSingleThreadExecutor(name);
    }

    public static ExecutorService networkingSingleThreadExecutor(String name, boolean unused) {
        return getSingleThreadExecutor("networking-" + name);
    }

    public static void execute(Runnable runnable) {
        getInstance().threadPool.execute(runnable);
    }

    public static void runOnBackground(Runnable runnable) {
        execute(runnable);
    }

    public static void runInBackground(Runnable runnable) {
        execute(runnable);
    }

    public static void executeInBackground(Runnable runnable) {
        execute(runnable);
    }

    public static void runAsync(Runnable runnable) {
        execute(runnable);
    }

    public static void runOnWorker(Runnable runnable) {
        execute(runnable);
    }

    public static Future<?> submitIOTask(Callable<?> callable) {
        return getSingleThreadExecutor("IO").submit(callable);
    }

    /** Runs on the named executor, after what was posted to it before. */
    public static void post(Runnable runnable, String name) {
        getSingleThreadExecutor(name).execute(runnable);
    }

    public static Future<?> submit(Runnable runnable, String name) {
        return getSingleThreadExecutor(name).submit(runnable);
    }

    /** Runs at once when called on the main thread, else posts to it. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else getInstance().mainHandler.post(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        getInstance().mainHandler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        getInstance().mainHandler.postDelayed(runnable, delayMillis);
    }
}
