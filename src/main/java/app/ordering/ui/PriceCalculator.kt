/*
 * Computes a line total: number plus every option price in configIdSelectionsMap, plus each
 * optionsSelectionMap option's price times its currentSelection, all times the current quantity;
 * null maps or selections add 0. Example: 5.0 base, config options 1.0 and 0.5, one option 2.0
 * with selection 3, quantity 2 gives (5 + 1.5 + 6) × 2 = 25.0.
 */
package app.ordering.ui

import androidx.compose.runtime.MutableIntState
import com.torlarel.app.ordering.models.Option

class PriceCalculator(val number: Double, val uiState: OrderItemUiState, val quantityDelegate: MutableIntState) : Function0<Double> {

    override fun invoke(): Double {

        return (
                (
                  number + (
                          uiState.configIdSelectionsMap?.values?.flatten()?.sumOf(
                              selector = Option::price
                          ) ?: 0.0
                  )
                ) +
                (
                        uiState.optionsSelectionMap?.values?.flatten()?.sumOf(
                            selector = { option ->
                                (option.currentSelection?.toDouble() ?: 0.0) * option.price
                            }
                        ) ?: 0.0
                )
                ) * quantityDelegate.intValue


    }
}
