package app.login.ui

import com.torlarel.app.login.v4.PhoneLoginV4Fragment
import androidx.navigation.Navigation

// Kind 0 goes back, other kinds navigate on with the phone number passed in.
class PhoneLoginActionHandler(private val kind: Int, private val fragment: PhoneLoginV4Fragment) : (Any?) -> Unit {

  override fun invoke(p: Any?) {
    when (kind) {
      0 -> fragment.goBack()
      else -> Navigation.findNavController(fragment.requireView()).navigate(PhoneNumberDirection(p as String))
    }
  }
}
