/*
 * Checks GraphicsUtils.runSuspendCatching, which runs a block with a receiver and a continuation
 * inside a ScopeCoroutine. When the block returns a value, that value is returned and the scope
 * completes. When it throws, the same exception is rethrown. When it returns COROUTINE_SUSPENDED,
 * that marker is returned and the scope stays active.
 */
package app.util3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.internal.ScopeCoroutine;

import org.junit.Test;

public class GraphicsUtilsTest {
    /**
     * A scope over a continuation that ignores resumption, so only the scope's own state shows
     * what happened.
     */
    private static ScopeCoroutine<Object> scope() {
        return new ScopeCoroutine<>(EmptyCoroutineContext.INSTANCE, new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
            }
        });
    }

    @Test
    public void aBlockThatReturnsCompletesTheCoroutineInline() {
        ScopeCoroutine<Object> scope = scope();
        // "r:done" shows the receiver "r" was passed to the block.
        assertEquals("r:done", GraphicsUtils.INSTANCE.runSuspendCatching(scope, "r", (r, c) -> r + ":done"));
        assertTrue(scope.isCompleted());
    }

    @Test
    public void aThrowingBlockRethrowsAndASuspendedOneReturnsSuspended() {
        IllegalStateException failure = new IllegalStateException("boom");
        // assertSame shows the exception is rethrown as is, not wrapped.
        assertSame(failure, assertThrows(IllegalStateException.class,
                () -> GraphicsUtils.INSTANCE.runSuspendCatching(scope(), "r", (r, c) -> {
                    throw failure;
                })));
        ScopeCoroutine<Object> scope = scope();
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // The suspension marker passes straight through and the scope is left active rather than
        // completed.
        assertSame(suspended, GraphicsUtils.INSTANCE.runSuspendCatching(scope, "r", (r, c) -> suspended));
        assertTrue(scope.isActive());
    }
}
