/*
 * Renders one basket section as a composable and picks the renderer by the section's type string.
 * The editable flag reaches only the selections renderer, and onAction reaches only the details
 * and selections renderers.
 */
package app.ordering.ui

import app.carwash2.ActionHandler
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.torlarel.app.ordering.models.BasketSections
import app.core5.renderDetails
import app.core5.renderSelections
import app.core5.renderSuggestions
import app.core5.renderTotal

class BasketSectionsContent(
    val sections: List<*>,
    val onAction: ActionHandler,
    val editable: Boolean,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Every element must be a BasketSections, or the cast throws; a type matching none of the
        // four strings renders nothing.
        val section = sections[index] as BasketSections
        if (section.type == "details") {
            renderDetails(section.details, onAction)
        }
        if (section.type == "selections") {
            renderSelections(section.selections, editable, onAction)
        }
        if (section.type == "suggestions") {
            renderSuggestions(section.suggestions)
        }
        if (section.type == "total") {
            renderTotal(section.total)
        }
    }
}
