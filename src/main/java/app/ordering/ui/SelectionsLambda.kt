/*
 * Recomposes either a configuration section or the order basket, chosen by kind, from arguments
 * captured at construction. Kinds 0 and 1 read the first two as a configuration and its selected
 * options, and the callback as an option select lambda. Any other kind reads them as basket UI
 * state and screen type, with a basket event handler.
 */
package app.ordering.ui

import androidx.compose.runtime.updateChangedFlags
import app.basket.BasketEventHandler
import app.core2.ScreenType
import app.core5.ConfigurationSection
import app.core5.OrderBasketContent
import com.torlarel.app.ordering.models.Configuration
import com.torlarel.app.ordering.models.Option

/* Restart lambda for a configuration section (kinds 0 and 1) or the order basket. */
 class SelectionsLambda(
    private val configuration: Any?,
    private val selections: Any,
    private val enabled: Boolean,
    private val onSelect: Function1<*, *>?,
    changedFlags: Int,
    private val kind: Int,
) : kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        when (kind) {
            0, 1 -> {
                // Only the configuration and callback may be null here. Selections must be a list
                // of options, or the cast throws.
                ConfigurationSection(configuration as Configuration?, selections as List<Option>, enabled, onSelect as OptionSelectLambda?, composer, updateChangedFlags(73))
            }
            else -> {
                OrderBasketContent(configuration as OrderBasketUiState, selections as ScreenType, enabled, onSelect as BasketEventHandler?, composer, updateChangedFlags(9))
            }
        }
    }
}
