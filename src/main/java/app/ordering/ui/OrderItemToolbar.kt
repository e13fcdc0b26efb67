package app.ordering.ui

import androidx.activity.OnBackPressedDispatcher
import androidx.appcompat.widget.Toolbar
import app.core2.ScreenType

/**
 * Shows the item's header on the screen's toolbar: its title and subtitle, back through the
 * screen's back dispatcher, and the header's right button as the one menu action.
 */
fun bindOrderItemToolbar(
    toolbar: Toolbar,
    uiState: OrderItemUiState,
    screenType: ScreenType,
    backDispatcher: OnBackPressedDispatcher?,
    onToolbarAction: () -> Unit
) {
    val header = uiState.data?.headerData
    toolbar.title = header?.title
    toolbar.subtitle = header?.subtitle
    // A primary screen is the root of its tab and has nothing to go back to.
    if (screenType != ScreenType.PRIMARY && backDispatcher != null) {
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener { backDispatcher.onBackPressed() }
    } else {
        toolbar.navigationIcon = null
    }
    toolbar.menu.clear()
    if (header?.right != null) {
        toolbar.menu.add(header.title ?: "").setOnMenuItemClickListener {
            onToolbarAction()
            true
        }
    }
}
