package app.login2

import android.app.Dialog
import com.torlarel.app.login.v3.PhoneLoginFragment
import com.torlarel.app.login.v3.models.OTPModel
import app.network.ErrorResponse
import app.network.RtService
import app.network.SuccessResponse
import androidx.navigation.Navigation

suspend fun phoneOtpRequestSuspend(fragment: PhoneLoginFragment, loading: Dialog?) {
    // Touching the injected service fails fast when it was never set
    fragment.rtService
    val api = RtService.rtService
    // Separators are stripped before sending, and false is passed where a resend passes true.
    val phone = android.telephony.PhoneNumberUtils.stripSeparators(fragment.binding.phoneInput.text.toString())
    val model = api.sendSmsVerification(OTPModel(phone, false))
    // The loading dialog closes before the result is handled.
    loading?.cancel()
    when (model) {
        is SuccessResponse -> {
            val navController = Navigation.findNavController(fragment.requireView())
            // The number the code was sent to is passed on, so edits made while waiting do not reach
            // the OTP screen.
            val otpPhone = phone
            navController.navigate(ActionPhoneLoginToOtp(otpPhone))
        }
        is ErrorResponse -> {
            if (model.code == 422) {
                // A 422 flags the field with a blank error; other errors are ignored.
                fragment.binding.phoneLayout.error = " "
            }
        }
    }
}
