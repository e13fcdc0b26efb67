/*
 * Variant 0 clears the phone field's error. Any other variant checks the entered number and
 * submits it only when it is long enough.
 */
package app.login2

import com.torlarel.app.login.v3.PhoneLoginFragment

class PhoneLoginClickListener(
    private val fragment: PhoneLoginFragment,
    private val variant: Int
) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View?) {
        when (variant) {
            0 -> {
                fragment.binding.phoneLayout.error = null
            }
            else -> {
                val phoneField = fragment.binding.phoneInput
                val phone = phoneField.text.toString()
                // Numbers with fewer than 10 characters after separators are stripped are
                // rejected. For example, "555-123-456" becomes 9 digits, and the blank error marks
                // the field.
                if (phone.isEmpty() || android.telephony.PhoneNumberUtils.stripSeparators(phone).length < 10) {
                    fragment.binding.phoneLayout.error = " "
                } else {
                    fragment.submitPhone()
                }
            }
        }
    }
}
