/*
 * Provides shared single-argument callbacks that are chosen by a kind code. Only kind 1 does any
 * work: it posts a DispatchTask built from a HolderView's pending update to that view's handler.
 * Every other kind ignores its input.
 */
package app.compose.interop

import app.tasks.DispatchTask
import kotlin.jvm.internal.Lambda

class DispatchLambda(arity: Int, @JvmField val kind: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {}

            1 -> {
                // The input must be a HolderView, otherwise the cast throws ClassCastException.
                val view = input as HolderView
                val task = DispatchTask(view.pendingUpdate, 17)
                view.handler.post(task)
            }

            2 -> {}

            3 -> {}

            else -> {}
        }
        return Unit
    }

    companion object {
        @JvmField
        val IGNORE_ITEM = DispatchLambda(1, 0)

        @JvmField
        val POST_UPDATE = DispatchLambda(1, 1)

        @JvmField
        val IGNORE_PLACEMENT = DispatchLambda(1, 2)

        @JvmField
        val IGNORE_CONSTRAINTS = DispatchLambda(1, 3)

        @JvmField
        val IGNORE_VIEW = DispatchLambda(1, 4)
    }
}
