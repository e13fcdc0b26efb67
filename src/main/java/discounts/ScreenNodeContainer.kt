package discounts

import android.os.CountDownTimer
import com.torlarel.app.login.v4.OtpVerificationV4Fragment

/**
 * The SMS code's resend countdown: while it runs, the resend link shows the seconds left; when it
 * ends, the link reads as before and takes taps again.
 */
class ScreenNodeContainer(private val fragment: OtpVerificationV4Fragment) : CountDownTimer(30_000, 1000) {
    private val label = fragment.binding.resendOtp.text

    override fun onTick(millisUntilFinished: Long) {
        fragment.binding.resendOtp.text = "$label (${(millisUntilFinished + 999) / 1000}s)"
    }

    override fun onFinish() {
        with(fragment.binding.resendOtp) {
            text = label
            isClickable = true
            alpha = 1F
        }
    }
}
