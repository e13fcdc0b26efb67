/*
 * Passes right to handler when invoked and returns Unit; every kind value leads to this same call.
 */
package app.ordering.ui

import app.carwash2.ActionHandler
import com.torlarel.app.ordering.models.Right

class RightAction(
    val handler: ActionHandler,
    val right: Right,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> handler.invoke(right)
            1 -> handler.invoke(right)
            else -> handler.invoke(right)
        }
        return Unit
    }
}
