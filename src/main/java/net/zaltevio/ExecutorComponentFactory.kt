package net.zaltevio

import app.task.ComponentFactory
import app.task.QualifiedType
import components.ComponentContainer
import dispatchers.ExecutorWorker
import java.util.concurrent.Executor
import qualifiers.BackgroundExecutorQualifier
import qualifiers.BlockingExecutorQualifier
import qualifiers.LightExecutorQualifier
import qualifiers.LiteExecutorQualifier

/**
 * Component Factory that wraps the qualified Executor from the container in an [ExecutorWorker].
 */
class ExecutorComponentFactory(val type: Int) : ComponentFactory {

  /**
   * Each call wraps the container's Executor in a new ExecutorWorker. Types 0 to 2 pick the
   * Background, Light and Blocking executors. Every other value, negatives included, picks Lite.
   */
  override fun create(container: ComponentContainer): Any {
    return when (type) {
      0 -> ExecutorWorker(container.get(QualifiedType(BackgroundExecutorQualifier::class.java, Executor::class.java)))
      1 -> ExecutorWorker(container.get(QualifiedType(LightExecutorQualifier::class.java, Executor::class.java)))
      2 -> ExecutorWorker(container.get(QualifiedType(BlockingExecutorQualifier::class.java, Executor::class.java)))
      else -> ExecutorWorker(container.get(QualifiedType(LiteExecutorQualifier::class.java, Executor::class.java)))
    }
  }
  /**
   * Shared factories, one for each type from 0 to 3.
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
