package app.login.ui

import androidx.navigation.NavDirections
import com.paytronix.parkers.R
import otp.OtpVerificationV4FragmentArgs

/** Opens the code screen for a number the code was sent to; the screen shows only its last four digits. */
class PhoneNumberDirection(private val phoneNumber: String) : NavDirections {
    override val actionId: Int
        get() = R.id.otpVerificationV4Fragment

    override val arguments
        get() = OtpVerificationV4FragmentArgs(phoneNumber, "(***) ***-" + phoneNumber.takeLast(4)).toBundle()
}
