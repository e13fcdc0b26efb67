/*
 * Posts a zip code and token to the modal endpoint, hides the spinner, then reports the result.
 */
package app.discounts

import app.network.SuccessResponse

suspend fun DiscountsViewModel.submitZipCode(
    feedType: String,
    feedEndpoint: String,
    token: String,
    zipCode: String
) {
    val response = networkDataSource.apiService.postModal(
        feedType + feedEndpoint,
        hashMapOf("data" to token, "zip_code" to zipCode)
    )
    mutableShowSpinner.value = false
    // Success posts the response data to submitted; failure sets showContent true.
    if (response is SuccessResponse) {
        mutableShowContent.value = false
        mutableSubmitted.postValue(response.body.data)
    } else {
        mutableShowContent.value = true
    }
}
