/*
 * Hands handler the item itself when kind is 0 and the item's delete value for any other kind,
 * then returns Unit.
 */
package app.ordering.ui

import app.carwash2.ActionHandler
import com.torlarel.app.ordering.models.SelectionsItem

class SelectionItemAction(
    val handler: ActionHandler,
    val item: SelectionsItem,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> handler.invoke(item)
            else -> handler.invoke(item.delete)
        }
        return Unit
    }
}
