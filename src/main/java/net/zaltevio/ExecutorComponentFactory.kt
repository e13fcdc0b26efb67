/*
 * Turns one of four qualified Executor instances from a Firebase component container into a
 * coroutine dispatcher, picked by the integer given at construction. The companion holds one
 * shared factory for each selector value from 0 to 3, so registrations can reuse these instead of
 * building new factories.
 */
package net.zaltevio

import com.google.firebase.annotations.concurrent.Background as BackgroundExecutorQualifier
import com.google.firebase.annotations.concurrent.Blocking as BlockingExecutorQualifier
import com.google.firebase.annotations.concurrent.Lightweight as LightExecutorQualifier
import com.google.firebase.annotations.concurrent.UiThread as LiteExecutorQualifier
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified as QualifiedType
import java.util.concurrent.Executor
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * Component Factory that wraps the qualified Executor from the container in an [ExecutorWorker].
 */
class ExecutorComponentFactory(val type: Int) : ComponentFactory<Any> {

  /**
   * The result is typed as Any, so callers must cast it; asCoroutineDispatcher wraps the looked-up
   * Executor as a dispatcher.
   */
  override fun create(container: ComponentContainer): Any {
    // Values 0, 1 and 2 pick the background, lightweight and blocking executors. Any other value,
    // negative ones included, falls through to the UI-thread executor, so type 7 behaves like
    // FOURTH_INSTANCE.
    return when (type) {
      0 -> container.get(QualifiedType(BackgroundExecutorQualifier::class.java, Executor::class.java)).asCoroutineDispatcher()
      1 -> container.get(QualifiedType(LightExecutorQualifier::class.java, Executor::class.java)).asCoroutineDispatcher()
      2 -> container.get(QualifiedType(BlockingExecutorQualifier::class.java, Executor::class.java)).asCoroutineDispatcher()
      else -> container.get(QualifiedType(LiteExecutorQualifier::class.java, Executor::class.java)).asCoroutineDispatcher()
    }
  }
  /**
   * Each field's name gives its selector in order, from FIRST_INSTANCE with 0 to FOURTH_INSTANCE
   * with 3.
   */
  companion object {
    @JvmField
    val FIRST_INSTANCE: ExecutorComponentFactory = ExecutorComponentFactory(0)

    @JvmField
    val SECOND_INSTANCE: ExecutorComponentFactory = ExecutorComponentFactory(1)

    @JvmField
    val THIRD_INSTANCE: ExecutorComponentFactory = ExecutorComponentFactory(2)

    @JvmField
    val FOURTH_INSTANCE: ExecutorComponentFactory = ExecutorComponentFactory(3)
  }
}
