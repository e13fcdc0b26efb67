package otp

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The code screen's arguments: the number the code went to, as sent and as shown; queryParams is
 * added to the validation URL when the screen is opened with it.
 */
class OtpVerificationV4FragmentArgs(
    val phoneNumber: String,
    val maskedPhoneNumber: String,
    val queryParams: String = ""
) : NavArgs {
    fun toBundle() = Bundle().apply {
        putString("phoneNumber", phoneNumber)
        putString("maskedPhoneNumber", maskedPhoneNumber)
        putString("queryParams", queryParams)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = OtpVerificationV4FragmentArgs(
            bundle.getString("phoneNumber")!!,
            bundle.getString("maskedPhoneNumber")!!,
            bundle.getString("queryParams") ?: ""
        )
    }
}
