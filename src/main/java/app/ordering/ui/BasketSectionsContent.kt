package app.ordering.ui

import actions.ActionHandler
import androidx.compose.runtime.Composable
import com.torlarel.app.ordering.models.BasketSections
import app.core5.OrderSectionComposables

class BasketSectionsContent(
    val sections: List<*>,
    val onAction: ActionHandler,
    val editable: Boolean,
) : (g0.b_2, Int) -> Unit {
    @Composable
    override fun invoke(scope: g0.b_2, index: Int) {
        // Every entry must be a BasketSections, or the cast fails for that row.
        val section = sections[index] as BasketSections
        // Types are compared exactly, so a section with an unknown or differently cased type
        // renders nothing.
        if (section.type == "details") {
            OrderSectionComposables.renderDetails(section.details, onAction)
        }
        if (section.type == "selections") {
            OrderSectionComposables.renderSelections(section.selections, editable, onAction)
        }
        if (section.type == "suggestions") {
            OrderSectionComposables.renderSuggestions(section.suggestions)
        }
        if (section.type == "total") {
            OrderSectionComposables.renderTotal(section.total)
        }
    }
}
