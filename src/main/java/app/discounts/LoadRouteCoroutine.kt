package app.discounts

import app.network.SuccessResponse
import kotlinx.coroutines.CoroutineScope

/**
 * Posts the feed's form data to the route (a path from the base URL, which has no trailing slash)
 * and passes the answer on as submitted; a failure shows the content again.
 */
class LoadRouteCoroutine(
    private val viewModel: DiscountsViewModel,
    private val baseUrl: String,
    private val route: String,
    private val data: HashMap<String, String>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val response = viewModel.networkDataSource.apiService.postModal(baseUrl + route, data)
        viewModel.mutableShowSpinner.value = false
        if (response is SuccessResponse) {
            viewModel.mutableSubmitted.postValue(response.body.data)
        } else {
            viewModel.mutableShowContent.value = true
        }
    }
}
