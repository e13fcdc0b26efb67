/*
 * Coroutine body that posts a modal's collected answers and acts on the server's reply. The route
 * is the given prefix plus the modal's action route, and the loader dialog is cancelled once the
 * call returns. A success can show a snackbar, start a Google Pay flow for payment routes, or
 * close the modal and pass the data to the fragment's listener. An error shows the first server
 * message, or a generic one, as a toast.
 */
package com.torlarel.app.fragment

import com.google.android.material.snackbar.Snackbar
import android.app.Dialog
import android.view.View
import android.widget.Toast
import app.core2.ActionType
import app.core5.SnackbarHelper
import app.googlepay.GooglePayRequestBuilder
import app.network.ErrorResponse
import app.network.SuccessResponse
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.paytronix.parkers.R
import kotlin.math.roundToLong
import kotlinx.coroutines.CoroutineScope

class PostActionLambda(
    private val fragment: PostModalFragment,
    private val str: String,
    private val progressDialog: Dialog?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val api = fragment.rtService.api
        val modalData = fragment.modalData
        val url = "$str${modalData?.actionRoute}"
        val result = api.postModal(url, fragment.resultMap)
        // Cancelled before either branch, so the loader closes on success and on error alike.
        progressDialog?.cancel()
        if (result is SuccessResponse) {
            // The fragment may have been detached while the request ran; requireActivity would
            // then throw, so the success handling is skipped.
            if (fragment.isAdded) {
                val data = result.body.data
                if (data?.toastText != null) {
                    val snackbar = Snackbar.make(
                        fragment.requireActivity().requireViewById<View>(R.id.parentContainer),
                        data.toastText.toString(),
                        4000
                    )
                    snackbar.prepare()
                    if (data.toastButton != null) {
                        // The action reuses the modal click listener with id 1 and the response
                        // data.
                        snackbar.setAction(data.toastButton, PostModalClickListener(fragment, data, 1))
                    }
                    SnackbarHelper.applyStyle(fragment.requireActivity().applicationContext, snackbar)
                    snackbar.show()
                }
                if (data?.routeType != null && data.routeType == ActionType.PAYMENT.routeType && data.payment != null) {
                    val payment = data.payment
                    val request = GooglePayRequestBuilder.paymentDataRequest(
                        (payment.amount * GooglePayRequestBuilder.centsPerUnit).roundToLong()
                    )
                    // An empty Optional means the request could not be built, and nothing further
                    // happens.
                    if (request.isPresent) {
                        val paymentDataRequestJson = request.get()
                        // Only the first allowed payment method receives the server's gateway and
                        // merchant id; a missing key makes the org.json getters throw
                        // JSONException.
                        val parameters = paymentDataRequestJson.getJSONArray("allowedPaymentMethods")
                            .getJSONObject(0)
                            .getJSONObject("tokenizationSpecification")
                            .getJSONObject("parameters")
                        parameters.put("gateway", payment.gateway)
                        parameters.put("gatewayMerchantId", payment.gatewayMerchantId)
                        val paymentDataRequest = PaymentDataRequest.fromJson(paymentDataRequestJson.toString())
                        // Saved on the fragment before the payment sheet is requested.
                        fragment.pendingPath = payment.actionRoute
                        val activity = fragment.requireActivity()
                        val paymentsClient = Wallet.getPaymentsClient(
                            activity,
                            Wallet.WalletOptions.Builder()
                                .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
                                .build()
                        )
                        val task = paymentsClient.loadPaymentData(paymentDataRequest)
                        // The Google Pay result is delivered through the fragment's launcher
                        fragment.paymentResult = app.contacts.ResultCallback(fragment, 2)
                        // The completed task is handed to the fragment's activity result launcher.
                        task.addOnCompleteListener(fragment.paymentDataLauncher::launch)
                    }
                } else {
                    // Any reply that is not a modal route closes the current modal first,
                    // including a null data body; the listener, if set, then receives the data.
                    val isModal = data?.routeType == ActionType.MODAL.routeType
                    val listener = fragment.listener
                    if (!isModal && listener != null) {
                        listener.onClose()
                    }
                    listener?.onModalResponse(data)
                }
            }
        } else if (result is ErrorResponse) {
            // Only an errors object is read, and only its first key's first message is shown, so
            // {"errors":{"email":["is taken"]}} shows "is taken"; a first field that is not an
            // array shows nothing.
            val errors = Gson().fromJson(result.body, JsonObject::class.java).get("errors")
            if (errors != null && errors is JsonObject) {
                val key = errors.asJsonObject.keySet().first()
                val field = errors.asJsonObject.get(key)
                if (field != null && field is JsonArray) {
                    val context = fragment.context
                    val message = errors.asJsonObject.get(key)?.asJsonArray?.get(0)?.asString
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(context, message, 0).show()
                }
            } else {
                Toast.makeText(fragment.context, "Something Went Wrong!", 0).show()
            }
        }
    }
}
