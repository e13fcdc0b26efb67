package otp

import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.paytronix.parkers.R

/** Where the code screen goes once the code is right: the loyalty sign-up form, or the loyalty login. */
object OtpVerificationV4FragmentDirections {
    fun actionOtpVerificationV4FragmentToLoyaltyRegistrationFragment(forceFoyaltyLogin: Boolean): NavDirections =
        object : NavDirections {
            override val actionId = R.id.action_otpVerificationV4Fragment_to_loyaltyRegistrationFragment
            override val arguments = bundleOf("forceFoyaltyLogin" to forceFoyaltyLogin)
        }

    fun actionOtpVerificationV4FragmentToLoyaltyLoginContainerFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_otpVerificationV4Fragment_to_loyaltyLoginContainerFragment)
}
