/*
 * Holds the order item screen's data, its selection maps, flags, and error or post result; the two
 * derived flags depend only on whether error and postData are null.
 */
package app.ordering.ui

import com.torlarel.app.ordering.models.Option
import com.torlarel.app.ordering.models.OrderItemData

// 订单项页面的 UI 状态。
data class OrderItemUiState(
    val data: OrderItemData?,
    val configIdSelectionsMap: Map<String, List<Option>>?,
    val optionsSelectionMap: Map<String, List<Option>>?,
    val loading: Boolean,
    val isEdit: Boolean,
    val error: String?,
    val postData: String?,
) {
    val hasErrors: Boolean
        get() = error != null

    val isPosted: Boolean
        get() = postData != null
}
