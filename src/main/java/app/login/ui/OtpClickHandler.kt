/*
 * Handles OTP screen clicks: kind 0 goes back, any other kind resends the SMS code. A resend dims
 * and disables the resend button, restarts the fragment's countdown timer and shows a loader, then
 * requests the code in a view-lifecycle coroutine whose reply hides the error text or, on code
 * 422, shows an error dialog.
 */
package app.login.ui

import android.app.Dialog
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.paytronix.parkers.R
import com.torlarel.app.login.v3.models.OTPV4Model
import com.torlarel.app.login.v4.OtpVerificationV4Fragment
import app.core2.Dialogs
import app.core5.UserIdProvider
import discounts.ScreenNodeContainer
import kotlinx.coroutines.launch
import app.network.ErrorResponse
import app.network.SuccessResponse
import app.network.RtService

class OtpClickHandler(private val kind: Int, private val fragment: OtpVerificationV4Fragment) : View.OnClickListener {

  override fun onClick(view: View) = when (kind) {
    0 -> fragment.requireActivity().onBackPressed()
    else -> {
      fragment.binding.resendOtp.isClickable = false
      fragment.binding.resendOtp.alpha = 0.5F
      // The old timer is cancelled before the new one is stored, so the next click can cancel this
      // one.
      fragment.countDownTimer?.cancel()
      fragment.countDownTimer = ScreenNodeContainer(fragment).start()
      val dialog: Dialog? = Dialogs.createLoaderDialog(fragment.requireContext(), true)
      fragment.viewLifecycleOwner.lifecycleScope.launch {
        // fails early if the fragment's service was never injected
        fragment.rtService
        val service = RtService.rtService
        val str = fragment.args.phoneNumber
        val url = fragment.resources.getInteger(R.integer.platform_id).toString()
        val uDID = UserIdProvider.getDeviceUID(fragment.requireContext())
        val responseType = service.requestSmsCodeV4(OTPV4Model(str, url, uDID, true))
        dialog?.cancel()
        when (responseType) {
          is SuccessResponse<*> -> fragment.binding.errorText.setVisibility(View.GONE)
          is ErrorResponse<*> -> if (responseType.code == 422) {
            // Only code 422 shows a dialog; other errors leave the screen unchanged.
            Dialogs.showErrorDialog(fragment.getContext(), "Invalid Data")
          }
        }
      }
      // Makes the else branch Unit so the when-expression matches onClick's return type.
      Unit
    }
  }
}
