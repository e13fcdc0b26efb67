/*
 * Configures an inflated toolbar binding for one of two screens chosen by kind: kind 0 reads
 * payload as OrderBasketUiState, any other kind as OrderItemUiState. Both branches install an
 * InsertNonFatalTask listener built from 16, the navigation host and the callback. They call
 * bindHeader only when the state has data.
 */
package app.ordering.ui

import app.carwash2.ActionHandler
import app.binding.RtToolbarNewBinding
import app.callback.InsertNonFatalTask
import com.torlarel.app.customView.RTToolbarNew
import androidx.activity.OnBackPressedDispatcher as NavigationHost
import app.callback.InsertNonFatalTask as PluginDispatcher
import app.ordering.ui.ActionHandler as OrderItemActionHandler
import app.core2.ScreenType

class ToolbarBinder(
    val payload: Any,
    val screenType: ScreenType,
    val listener: NavigationHost,
    val callback: Function1<*, *>,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val binding = p1 as RtToolbarNewBinding
        when (kind) {
            0 -> {
                val uiState = payload as OrderBasketUiState
                val handler = callback as ActionHandler
                val toolbarListener = InsertNonFatalTask(16, listener, handler)
                binding.toolbar.setListener(toolbarListener)
                val data = uiState.data
                if (data != null) {
                    val pageTitle = data.pageTitle
                    // The basket header gets only the page title, with null header data.
                    binding.toolbar.bindHeader(pageTitle, null, screenType, false, false)
                }
            }
            else -> {
                val uiState = payload as OrderItemUiState
                val handler = callback as OrderItemActionHandler
                val toolbarListener = PluginDispatcher(16, listener, handler, false)
                binding.toolbar.setListener(toolbarListener)
                val data = uiState.data
                if (data != null) {
                    val headerData = data.headerData
                    val headerText = headerData?.title
                    val header = data.headerData
                    // The item header gets the headerData title, which is null when headerData is
                    // null, together with the headerData object itself.
                    binding.toolbar.bindHeader(headerText, header, screenType, false, false)
                }
            }
        }
        return Unit
    }
}
