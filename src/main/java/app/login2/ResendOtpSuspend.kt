/*
 * Requests a new SMS code for the phone number in the fragment's config, closes the loading
 * dialog, then shows the success text or, on a 422 error, an error dialog.
 */
package app.login2

import android.app.Dialog
import com.torlarel.app.login.v3.OtpVerificationFragment
import com.torlarel.app.login.v3.models.OTPModel
import app.core2.Dialogs
import app.network.ErrorResponse
import app.network.RtService
import app.network.SuccessResponse

suspend fun resendOtpSuspend(fragment: OtpVerificationFragment, loading: Dialog?) {
    // Touching the injected service fails fast when it was never set
    fragment.rtService
    val model = RtService.rtService.sendSmsVerification(
        OTPModel(fragment.loadConfig.value.phoneNumber, true)
    )
    // The dialog is cancelled before the result is checked, so it also closes on errors other than
    // 422, which leave the screen unchanged.
    loading?.cancel()
    when (model) {
        is SuccessResponse -> {
            fragment.binding.successText.visibility = android.view.View.VISIBLE
            fragment.binding.errorText.visibility = android.view.View.GONE
        }
        is ErrorResponse -> {
            if (model.code == 422) {
                Dialogs.showErrorDialog(fragment.context, "Invalid Data")
            }
        }
    }
}
