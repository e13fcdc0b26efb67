/*
 * Checks that ExecutorComponentFactory instances build, from a component container, an
 * ExecutorCoroutineDispatcher that wraps the executor registered for one qualifier. FIRST_INSTANCE
 * takes the Background executor, while FOURTH_INSTANCE and an instance built with -1 both take the
 * UiThread one. The container is a stub backed by a map of two qualified executors, and only
 * getProvider is supported.
 */
package net.zaltevio;

import static org.junit.Assert.assertSame;

import com.google.firebase.annotations.concurrent.Background;
import com.google.firebase.annotations.concurrent.UiThread;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Qualified;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;

import org.junit.Test;

public class ExecutorComponentFactoryTest {
    /**
     * The two executors behave the same, since each runs a task on the calling thread, but they
     * are distinct objects, so assertSame shows which one each dispatcher wraps.
     */
    private final Executor background = Runnable::run;
    private final Executor ui = Runnable::run;
    private final Map<Qualified<?>, Object> components = Map.of(
            Qualified.qualified(Background.class, Executor.class), background,
            Qualified.qualified(UiThread.class, Executor.class), ui);

    private final ComponentContainer container = new ComponentContainer() {
        @SuppressWarnings("unchecked")
        @Override
        public <T> Provider<T> getProvider(Qualified<T> type) {
            // The lookup happens when the provider is called, and a qualifier not in the map
            // yields null.
            return () -> (T) components.get(type);
        }

        @Override
        public <T> Deferred<T> getDeferred(Qualified<T> type) {
            // Deferred and set lookups throw, so any factory that uses them fails the test.
            throw new UnsupportedOperationException();
        }

        @Override
        public <T> Provider<Set<T>> setOfProvider(Qualified<T> type) {
            throw new UnsupportedOperationException();
        }
    };

    @Test
    public void wrapsTheQualifiedExecutorOfItsType() {
        ExecutorCoroutineDispatcher first = (ExecutorCoroutineDispatcher) ExecutorComponentFactory.FIRST_INSTANCE.create(container);
        assertSame(background, first.getExecutor());
        ExecutorCoroutineDispatcher fourth = (ExecutorCoroutineDispatcher) ExecutorComponentFactory.FOURTH_INSTANCE.create(container);
        assertSame(ui, fourth.getExecutor());
        // A factory built with -1 is expected to wrap the ui executor, the same as
        // FOURTH_INSTANCE.
        assertSame(ui, ((ExecutorCoroutineDispatcher) new ExecutorComponentFactory(-1).create(container)).getExecutor());
    }
}
