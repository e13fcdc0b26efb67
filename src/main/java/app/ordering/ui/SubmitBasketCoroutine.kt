/*
 * Runs as an extension on a CoroutineScope: it reads two coordinates from the view model's
 * location manager, makes one getOrderBasket call and folds the result into basketState.
 */
package app.ordering.ui

import app.network.ErrorResponse
import app.network.SuccessResponse
import com.torlarel.app.model.BaseResponse2
import com.torlarel.app.network.ApiResponse
import com.torlarel.app.ordering.models.OrderBasketData
import kotlinx.coroutines.CoroutineScope

// 用定位管理器给出的两个坐标值请求订单篮子：成功时写入篮子数据，失败时写入错误信息，两种情况都结束 loading。
class SubmitBasketCoroutine(
    private val viewModel: OrderViewModel,
) {
    suspend fun CoroutineScope.invoke() {
        val locationManager = viewModel.locationManager
        val latitude = locationManager.latitude()
        val longitude = locationManager.longitude()
        val response = viewModel.networkDataSource.api.getOrderBasket(latitude, longitude)
        val basketState = viewModel.basketState
        // A response that is neither SuccessResponse nor ErrorResponse leaves basketState
        // unchanged, loading included.
        if (response is SuccessResponse) {
            while (true) {
                val value = basketState.value
                // The current value must be an OrderBasketUiState and the payload an
                // OrderBasketData wrapped in BaseResponse2, or these casts throw
                // ClassCastException.
                val updated = (value as OrderBasketUiState).copy(
                    data = (response.data as BaseResponse2<*>).data as OrderBasketData,
                    loading = false,
                )
                // compareAndSet fails if basketState changed after it was read; the loop then
                // re-reads it and reapplies the copy, so fields written in between are kept.
                if (basketState.compareAndSet(value, updated)) break
            }
        } else if (response is ErrorResponse) {
            while (true) {
                val value = basketState.value
                val updated = (value as OrderBasketUiState).copy(
                    loading = false,
                    error = response.error.toString(),
                )
                if (basketState.compareAndSet(value, updated)) break
            }
        }
    }
}
