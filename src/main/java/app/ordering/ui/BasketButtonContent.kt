/*
 * Provides content for the order item screen through one invoke method, chosen by kind. Kind 0
 * turns the receiver Modifier into a clickable one that passes the stored option to the stored
 * select lambda. Any other kind draws the basket button label from the UI state and total. first
 * and second change meaning with kind, so each kind needs matching argument types, or the casts
 * throw at runtime.
 */
package app.ordering.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.torlarel.app.ordering.models.Option

/* Kind 0: clickable modifier for an option; otherwise the label of the basket button. */
 class BasketButtonContent(
    private val kind: Int,
    private val first: Any,
    private val second: Any,
) : kotlin.jvm.functions.Function3<Any, androidx.compose.runtime.Composer, Int, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any, composer: androidx.compose.runtime.Composer, changed: Int): Any {
        when (kind) {
            0 -> {
                composer.startReplaceableGroup(-229113665)
                composer.startReplaceableGroup(-1689833157)
                // Remembered interaction source for the clickable
                var interactionSource = composer.rememberedValue()
                if (interactionSource == Composer.Empty) {
                    interactionSource = MutableInteractionSource()
                    composer.updateRememberedValue(interactionSource)
                }
                composer.endReplaceableGroup()
                val onSelect = first as OptionSelectLambda
                val option = second as Option
                // Passing null as the indication means the click shows no ripple or other visual
                // feedback.
                val clickableModifier = (receiver as Modifier).clickable(
                    interactionSource as MutableInteractionSource,
                    null,
                ) { onSelect.invoke(option) }
                composer.endReplaceableGroup()
                return clickableModifier
            }
            else -> {
                // The body is skipped only when the composer permits it and the masked changed
                // bits equal 16; otherwise the label is rebuilt from the current total.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val isEditing = (first as OrderItemUiState).isEdit
                    val totalAmount = second as State<Double>
                    // Example: a total of 12.5 in editing mode gives Update Basket ($12.50).
                    // String.format uses the default locale, so the decimal separator can differ.
                    val label = if (isEditing) {
                        "Update Basket ($" + String.format("%.2f", totalAmount.value) + ")"
                    } else {
                        "Add to Basket ($" + String.format("%.2f", totalAmount.value) + ")"
                    }
                    val buttonLabel: @Composable () -> Unit = {
                        Text(label, Modifier, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    }
                    (buttonLabel as (Composer, Int) -> Unit).invoke(composer, 0)
                }
                return Unit
            }
        }
    }
}
