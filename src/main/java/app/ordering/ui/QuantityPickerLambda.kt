/*
 * Redraws the quantity selector with the quantity, current value and change callback captured at
 * construction, so a restarted composition shows the same inputs.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package app.ordering.ui

import androidx.compose.runtime.updateChangedFlags
import app.core5.QuantitySelector
import com.torlarel.app.ordering.models.Quantity

/* Restart lambda that recomposes the quantity selector. */
 class QuantityPickerLambda(
    private val quantity: Quantity,
    private val value: Int,
    private val onQuantityChange: (Int) -> Unit,
    changedFlags: Int,
    private val kind: Int,
) : kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Int, Unit> {
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        // Every kind reaches the same selector call.
        when (kind) {
            else -> {
                QuantitySelector(quantity, value, onQuantityChange, composer, updateChangedFlags(1))
            }
        }
    }
}
