package app.login2

import android.os.Bundle
import androidx.navigation.NavDirections
import com.paytronix.parkers.R

/** Opens the code screen for the number the code was sent to. */
class ActionPhoneLoginToOtp(private val phoneNumber: String) : NavDirections {
    override val actionId: Int
        get() = R.id.otpVerificationFragment

    override val arguments: Bundle
        get() = Bundle().apply { putString("phoneNumber", phoneNumber) }
}
