/*
 * Fetches the receipt for one order id and writes the result into the view model's basket state:
 * the receipt data on success or the error text on failure, with the loading flag cleared either
 * way.
 */
package app.ordering.ui

import app.network.ErrorResponse
import app.network.SuccessResponse
import com.torlarel.app.model.BaseResponse2
import com.torlarel.app.ordering.models.OrderBasketData
import kotlinx.coroutines.flow.update

class BasketSubmitAction2(
    private val viewModel: OrderViewModel,
    private val orderId: String
) {
    suspend operator fun invoke() {
        val response = viewModel.networkDataSource.api.getOrderReceipt(orderId)

        // Any other response kind leaves the basket state, including its loading flag, unchanged.
        if (response is SuccessResponse) {
            val successResponse = response as SuccessResponse<BaseResponse2<OrderBasketData>>
            val body = successResponse.body.data
            viewModel.basketState.update { it.copy(data = body, loading = false) }
        } else if (response is ErrorResponse) {
            val errorResponse = response as ErrorResponse<*>
            viewModel.basketState.update { it.copy(loading = false, error = errorResponse.error.toString()) }
        }
    }
}
