/*
 * When the basket button is pressed, builds route parameters from the item's current selections,
 * quantity, total and comments, then passes them to the submit handler.
 */
package app.ordering.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.input.TextFieldValue
import com.torlarel.app.ordering.models.RouteParams

/* Collects the visible selections, quantity, total and comments and submits them. */
 class BasketSubmitAction(
    private val uiState: OrderItemUiState,
    private val onSubmit: SubmitHandler,
    private val totalAmount: State<Double>,
    private val quantity: MutableIntState,
    private val comments: MutableState<TextFieldValue>,
) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        val configIdToSelectionIds = uiState.configIdSelectionsMap?.mapValues { (_, value) -> value.map { it.id } }
        val sections = uiState.data?.sections.orEmpty()
        val totalAmountValue = totalAmount.value
        val quantityValue = quantity.intValue
        val routeParams = RouteParams()
        // Only configurations whose section is present and visible are sent. If data is null, the
        // section list is empty and no selection is added. Example: visible section s1 with
        // selections a and b gives s1 = a,b.
        configIdToSelectionIds?.forEach { (configId, selectionIds) ->
            if (sections.find { it.id == configId && it.isVisible } != null) {
                routeParams.put(configId, selectionIds.joinToString(","))
            }
        }
        // Option selections are put after configuration selections, with the option ids joined by
        // commas.
        uiState.optionsSelectionMap?.forEach { (configId, value) ->
            if (sections.find { it.id == configId && it.isVisible } != null) {
                routeParams.put(configId, value.joinToString(",") { option -> option.id })
            }
        }
        routeParams.put("quantity", quantityValue.toString())
        routeParams.put("totalAmountKey", totalAmountValue.toString())
        // Comments are added only when not empty, while quantity and total are always sent.
        if (comments.value.text.length > 0) {
            routeParams.put("comments", comments.value.text)
        }
        onSubmit.invoke(routeParams)
    }
}
