/*
 * Handles clicks on the support form: the first three types clear the error on one input layout,
 * and the submit type validates email, name and dropdown before sending an email check. Submission
 * makes the button unclickable first and restores it only when validation fails; when it passes,
 * the button is left unclickable here and the checkEmail response goes to a SupportEmailCallback
 * carrying the form values.
 */
package com.torlarel.app.fragment

import android.util.Patterns
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.torlarel.app.fragment.SupportEmailCallback as CrashReporter

class SupportFormClickListener(
    val fragment: SupportFragment,
    val type: Int // 0 = email, 1 = name, 2 = dropdown, anything else = submit
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Types 0, 1 and 2 clear the same layouts the submit branch marks for email, name and
        // dropdown, so a click on a field dismisses its earlier message.
        when (type) {
            0 -> {
                (fragment.binding.container as TextInputLayout).error = null
            }
            1 -> {
                (fragment.binding.caption as TextInputLayout).error = null
            }
            2 -> {
                (fragment.binding.text as TextInputLayout).error = null
            }
            else -> {
                // Submit button
                val subject = fragment.pendingDate
                val name = (fragment.binding.title as TextInputEditText).editableText.toString()
                val dropdownValue = (fragment.binding.subtitle as AutoCompleteTextView).text.toString()
                (fragment.binding.image as Button).isClickable = false

                // A flag rather than an early return, so every failing field shows its message in
                // one pass.
                var hasError = 0
                // Whitespace and control characters at both ends are trimmed, so an address typed
                // with trailing spaces is matched and sent without them; the name is not trimmed.
                val emailValue = (fragment.binding.content as TextInputEditText).editableText.toString().trim { it <= ' ' }
                val isValidEmail = Patterns.EMAIL_ADDRESS.matcher(emailValue).matches()
                if (!isValidEmail) {
                    // An empty email gets the empty-field message; any other non-matching value
                    // gets the invalid-address message.
                    if (emailValue.isEmpty()) {
                        (fragment.binding.container as TextInputLayout).error = "Field cannot be empty"
                    } else {
                        (fragment.binding.container as TextInputLayout).error = "Please provide a valid email address."
                    }
                    hasError = 1
                }

                // The message is set whether or not the dropdown layout is visible; only the
                // visibility check below decides if it blocks submission.
                if (dropdownValue.isNullOrEmpty()) {
                    (fragment.binding.text as TextInputLayout).error = "Field cannot be empty"
                    // An empty dropdown only blocks submission while it is shown
                    if ((fragment.binding.text as TextInputLayout).visibility == View.VISIBLE) {
                        hasError = 1
                    }
                }

                if (name.isNullOrEmpty()) {
                    (fragment.binding.caption as TextInputLayout).error = "Field cannot be empty"
                    hasError = 1
                }

                // The subject from pendingDate, the name, the dropdown value and the trimmed email
                // are all passed to the callback, which handles the checkEmail response.
                if (hasError == 0) {
                    // No validation errors - proceed with email check
                    fragment.pendingSlotGroup.rtService.checkEmail(emailValue).enqueue(CrashReporter(fragment, subject, name, dropdownValue, emailValue))
                } else {
                    (fragment.binding.image as Button).isClickable = true
                }
            }
        }
    }
}
