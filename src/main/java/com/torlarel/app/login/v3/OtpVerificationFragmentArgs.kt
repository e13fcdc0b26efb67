package com.torlarel.app.login.v3

import android.os.Bundle
import androidx.navigation.NavArgs

/** The number the code was texted to, as the phone screen passes it. */
class OtpVerificationFragmentArgs(val phoneNumber: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = OtpVerificationFragmentArgs(bundle.getString("phoneNumber")!!)
    }
}
