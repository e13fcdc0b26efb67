/*
 * Requests an invite link for one number. A non-empty share URL is posted to sms as (number, URL).
 * Otherwise the first server error, or a generic message, goes to error. Loading ends in every
 * case.
 */
package app.contacts

import app.network.SuccessResponse

internal suspend fun inviteLinkCoroutine(
    phoneNumberViewModel: PhoneNumberViewModel,
    numberToSend: String
) {
    val res = phoneNumberViewModel.networkDataSource.api.generateInviteLink(numberToSend)
    if (res is SuccessResponse) {
        val link = res.body.getData()?.getShareUrl()
        if (link.isNullOrEmpty()) {
            val msg = res.body.getErrors()?.firstOrNull() ?: "Something went wrong!"
            phoneNumberViewModel.error.postValue(msg)
        } else {
            val msg = res.body.getData()?.getShareUrl()
            val send = numberToSend to msg.toString()
            phoneNumberViewModel.sms.postValue(send)
        }
    } else {
        phoneNumberViewModel.error.postValue("Something went wrong!")
    }
    phoneNumberViewModel.isLoading.value = false
}
