/*
 * Both states are changed before onChange runs, so the copy passed to it carries the updated
 * quantity.
 */
package app.ordering.ui

import com.torlarel.app.ordering.models.Option
import kotlin.Unit
import androidx.compose.runtime.MutableIntState

// 选项数量 -1（variant 0）/ +1（其余）的点击动作：同步更新该选项数量与总数量，并以新数量回调该选项。
class QuantityChangeAction(
    private val onChange: OptionSelectLambda,
    private val option: Option,
    private val quantityState: MutableIntState,
    private val totalQuantityState: MutableIntState,
    private val variant: Int,
) : () -> Unit {
    override fun invoke() {
        when (variant) {
            0 -> {
                quantityState.intValue = quantityState.intValue - 1
                totalQuantityState.intValue = totalQuantityState.intValue - 1
                // Example: with quantity 2 and total 5, variant 0 gives 1 and 4, and the callback
                // gets currentSelection 1; any variant other than 0 gives 3 and 6.
                onChange(option.copy(currentSelection = quantityState.intValue))
            }
            else -> {
                quantityState.intValue = quantityState.intValue + 1
                totalQuantityState.intValue = totalQuantityState.intValue + 1
                onChange(option.copy(currentSelection = quantityState.intValue))
            }
        }
    }
}
