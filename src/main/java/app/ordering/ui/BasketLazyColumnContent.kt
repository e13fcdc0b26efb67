/*
 * Emits one lazy-list item per basket section in uiState. Each index is drawn by
 * BasketSectionsContent, and SectionItemAccessor answers the content-type lookup.
 */
package app.ordering.ui

import androidx.compose.foundation.lazy.LazyListScope
import app.carwash2.ActionHandler

class BasketLazyColumnContent(
    val uiState: OrderBasketUiState,
    val onAction: ActionHandler,
    val editable: Boolean,
) : (LazyListScope) -> Unit {
    override fun invoke(p1: LazyListScope) {
        val scope = p1
        // Null data gives an empty list, so zero items are emitted.
        val basketSections = uiState.data?.basketSections ?: emptyList()
        val size = basketSections.size
        val contentType = SectionItemAccessor(0, basketSections)
        val itemContent = BasketSectionsContent(basketSections, onAction, editable)
        scope.items(size, contentType = contentType) { index -> itemContent(this, index) }
    }
}
