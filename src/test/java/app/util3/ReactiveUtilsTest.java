/*
 * Plain JUnit tests for ReactiveUtils: setOnce on an AtomicReference of Disposable, and awaitTask,
 * a suspend function driven from Java through runBlocking against Play services Tasks.
 * RxJavaPlugins is reset after each test because one test installs a global error handler.
 */
package app.util3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.ProtocolViolationException;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Test;

public class ReactiveUtilsTest {
    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * runBlocking supplies the continuation, which the lambda passes as the last argument to
     * awaitTask, the Java form of a suspend call. The call blocks until the task completes or
     * fails.
     */
    private static Object await(Task<String> task) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> ReactiveUtils.INSTANCE.awaitTask(task, null, cont));
    }

    @Test
    public void setOnceKeepsTheFirstAndReportsASecondSubscription() {
        List<Throwable> errors = new ArrayList<>();
        // setOnce reports a double subscription to the global RxJava error handler rather than
        // throwing, so the handler collects the error for the check below.
        RxJavaPlugins.setErrorHandler(errors::add);
        AtomicReference<Disposable> ref = new AtomicReference<>();
        Disposable first = Disposables.empty();
        Disposable second = Disposables.empty();
        ReactiveUtils.INSTANCE.setOnce(ref, first, Object.class);
        // The second call finds the reference already set. It must keep the first disposable,
        // dispose the second and report a ProtocolViolationException.
        ReactiveUtils.INSTANCE.setOnce(ref, second, Object.class);
        assertEquals(first, ref.get());
        assertTrue(second.isDisposed());
        assertTrue(errors.get(0) instanceof ProtocolViolationException);
    }

    @Test
    public void awaitResumesWhenAPendingTaskCompletes() throws Exception {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        // Completed a little later, so the coroutine is already waiting on the listener.
        new Thread(() -> {
            try {
                Thread.sleep(50);
            } catch (InterruptedException ignored) {
            }
            // setResult runs on the worker thread, and awaitTask must resume the blocked coroutine
            // with the result through the task's completion listener.
            source.setResult("done");
        }).start();
        assertEquals("done", await(source.getTask()));
    }

    @Test(expected = IllegalStateException.class)
    public void awaitRethrowsAFailedTasksException() throws Exception {
        // For an already failed task, awaitTask throws the task's own exception, so the test
        // expects IllegalStateException and not a wrapper.
        await(Tasks.forException(new IllegalStateException("boom")));
    }
}
