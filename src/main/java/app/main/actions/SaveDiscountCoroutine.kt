/*
 * Saves or unsaves a discount through the service and applies the server's answer to the local
 * feed item. On a success that carries data, it copies the interactive-disabled setting onto the
 * item and shows an alert with a button when asked. It then updates the clip status from the
 * server's reply and refreshes the discount fragment when the reply says so. A success with null
 * data changes nothing.
 */
package app.main.actions

import app.core5.SnackbarHelper
import app.network.ErrorResponse
import app.network.FailureResponse
import app.network.RtServiceHolder
import app.network.SuccessResponse
import com.paytronix.parkers.R
import com.torlarel.app.activity.MainActivity
import com.torlarel.app.fragment.MultiClickListener
import com.torlarel.app.model.BaseResponse2
import com.torlarel.app.model.DiscountsFeedResponse
import com.torlarel.app.model.SaveCompactData
import o7.i_2

suspend fun MainActivity.saveDiscount(
    divertedDiscount: DiscountsFeedResponse.FeedItem,
    isSaved: Boolean,
) {
    initRtService()
    val deferredResult =
        RtServiceHolder.rtService.saveDiscountCompact(divertedDiscount.id, isSaved)
    when (deferredResult) {
        is SuccessResponse -> {
            // The generic argument is not checked at runtime, so a wrong payload type only fails
            // when its fields are read.
            val saveCompactData = (deferredResult.data as BaseResponse2<SaveCompactData>).data
            saveCompactData?.let { saveCompactData1 ->
                divertedDiscount.discountData.settings.interactive_disabled =
                    saveCompactData1.isInteractiveDisabled()
                // alert is a nullable Boolean: only true shows the alert, while null or false skip
                // it, and a null alertCopy falls back to the empty string.
                if (saveCompactData1.alert == true) {
                    i_2.i(
                        findViewById(R.id.parentContainer),
                        saveCompactData1.alertCopy ?: "",
                        4000,
                    ).apply {
                        e()
                        j(saveCompactData1.alertButton, MultiClickListener(21, saveCompactData1, this@saveDiscount))
                        SnackbarHelper.applyStyle(this@saveDiscount, this)
                        k()
                    }
                }
                // The server's status, not the requested isSaved, decides the clip state that is
                // shown, together with its animation flag.
                updateClipStatus(
                    saveCompactData1.status,
                    divertedDiscount,
                    saveCompactData1.showAnimation,
                )
                if (saveCompactData1.isRefreshPage()) {
                    refreshDiscountFragment()
                }
            }
        }
        // On failure the clip state is rolled back
        is ErrorResponse, is FailureResponse -> {
            updateClipStatus(!isSaved, divertedDiscount, false)
        }
    }
}
