/*
 * Sends an order item body to the edit or the update endpoint, chosen by forceRefresh, and writes
 * the outcome into orderState with loading cleared.
 */
package app.ordering.ui

import app.network.ErrorResponse
import app.network.SuccessResponse
import E8.n_2
import com.torlarel.app.model.BaseResponse
import kotlinx.coroutines.flow.update

class OrderSubmitAction(
    private val forceRefresh: Boolean,
    private val viewModel: OrderViewModel,
    private val itemId: String,
    private val requestBody: n_2
) {
    suspend operator fun invoke() {
        val response = if (forceRefresh) {
            viewModel.networkDataSource.api.submitOrderItemEdit(itemId, requestBody)
        } else {
            viewModel.networkDataSource.api.updateOrderItem(itemId, requestBody)
        }

        if (response is SuccessResponse) {
            val successResponse = response as SuccessResponse<BaseResponse>
            val body = successResponse.body
            viewModel.orderState.update {
                // Only the first server error is kept; a null or empty error list leaves error
                // null, and the response status goes to postData.
                it.copy(loading = false, error = body.errors?.getOrNull(0), postData = body.responseStatus)
            }
        } else if (response is ErrorResponse) {
            val errorResponse = response as ErrorResponse<*>
            viewModel.orderState.update {
                it.copy(loading = false, error = errorResponse.error.toString())
            }
        }
    }
}
