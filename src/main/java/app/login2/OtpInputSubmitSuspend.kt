/*
 * Passes the current OTP text to the fragment's submit routine as a plain string.
 */
package app.login2

import android.text.Editable
import com.torlarel.app.login.v3.OtpVerificationFragment

suspend fun otpInputSubmitSuspend(fragment: OtpVerificationFragment, s: Editable) {
    val value = s.toString()
    OtpVerificationFragment.submitOtp(fragment, value)
}
