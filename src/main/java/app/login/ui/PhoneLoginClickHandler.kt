package app.login.ui

import android.telephony.PhoneNumberUtils
import android.view.View
import android.widget.EditText
import com.torlarel.app.login.v4.PhoneLoginV4Fragment

// Kind 0: hides the error, 1: submits the number if it has at least 10 digits, other: goes back.
class PhoneLoginClickHandler(private val kind: Int, private val fragment: PhoneLoginV4Fragment) : View.OnClickListener {

  override fun onClick(view: View) {
    when (kind) {
      0 -> fragment.showError(false)
      1 -> {
        // Throws if the view bound as phoneInput is not an EditText.
        val str: EditText = fragment.binding.phoneInput as EditText
        // Separators are stripped before counting, so "555-123-4567" becomes 10 characters and
        // passes.
        if (str.text.toString().length != 0 && PhoneNumberUtils.stripSeparators((fragment.binding.phoneInput as EditText).text.toString()).length >= 10) {
          fragment.submitPhone()
        } else {
          fragment.showError(true)
        }
      }
      else -> fragment.goBack()
    }
  }
}
