package app.ordering.ui

import app.carwash2.ActionHandler

class BasketLazyColumnContent(
    val uiState: OrderBasketUiState,
    val onAction: ActionHandler,
    val editable: Boolean,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val scope = p1 as g0.f_2
        // Missing data or a missing section list renders zero rows instead of failing.
        val basketSections = uiState.data?.basketSections ?: emptyList()
        val size = basketSections.size
        val contentType = SectionItemAccessor(0, basketSections)
        val itemContent = BasketSectionsContent(basketSections, onAction, editable)
        val composableContent = E0.c_2(-632812321, itemContent, true)
        val interval = g0.e_2(contentType, composableContent)
        // Registers one lazy row per basket section, whose content type is always null.
        scope.a.g(size, interval)
        return Unit
    }
}
