/*
 * Reacts to text edits in several fragments' input fields, with the type passed in choosing the
 * behaviour: type 0 filters contacts as the text changes, types 1 and 3 hide errors and verify a
 * four-character code, type 4 enables the continue button for a ten-digit phone number, and type 2
 * and every other type forward to a fragment callback. The fragment is cast to the class its type
 * expects, so the type and the fragment must match.
 */
package app.contacts

import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.torlarel.app.fragment.PostModalFragment
import com.torlarel.app.login.v3.OtpVerificationFragment
import com.torlarel.app.login.v3.RecoveryEmailFragment
import com.torlarel.app.login.v4.OtpVerificationV4Fragment
import com.torlarel.app.login.v4.PhoneLoginV4Fragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

// Each type serves the input field of a different fragment.
class FieldTextWatcher(private val fragment: Fragment, private val type: Int) : TextWatcher {
    /**
     * Holds the latest filter coroutine so that the next keystroke can cancel it.
     */
    private var filterJob: Job? = null
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (type) {
            0 -> {
                val viewModel = (fragment as ContactsListFragment).viewModel
                val query = s.toString()
                val previous = filterJob
                // Each change launches a new IO coroutine that first cancels the previous one and
                // waits for it to end, so filters never overlap; typing "ab" quickly stops the
                // filter for "a" before "b" is filtered.
                filterJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
                    previous?.cancelAndJoin()
                    viewModel.filterContacts(query)
                }
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when (type) {
            0 -> Unit
            1 -> {
                val otpFragment = fragment as OtpVerificationFragment
                // Any typed character hides the error texts.
                if (s!!.length > 0) {
                    (otpFragment.binding.errorText as TextView).visibility = View.GONE
                    (otpFragment.binding.errorHintText as TextView).visibility = View.GONE
                }
                // Verification starts only at exactly four characters, in the view's lifecycle
                // scope, so it is cancelled when the view is destroyed; a fifth character does not
                // start it again.
                if (s.length == 4) {
                    otpFragment.viewLifecycleOwner.lifecycleScope.launch { otpFragment.verifyOtp(s) }
                }
            }
            2 -> (fragment as RecoveryEmailFragment).onEmailInputChanged()
            3 -> {
                val otpFragment = fragment as OtpVerificationV4Fragment
                if (s!!.length > 0) {
                    otpFragment.binding.errorText.visibility = View.GONE
                }
                if (s.length == 4) {
                    otpFragment.viewLifecycleOwner.lifecycleScope.launch { otpFragment.verifyOtp(s) }
                }
            }
            4 -> {
                val loginFragment = fragment as PhoneLoginV4Fragment
                if (s != null && s.length > 0) {
                    loginFragment.showError(false)
                }
                // The button state is read from the phone field rather than from s; "555-123-4567"
                // strips to ten digits and gives a clickable button at full alpha, while "555-123"
                // gives alpha 0.5 and no clicks.
                val binding = loginFragment.binding
                (binding.continueButton as Button).isClickable =
                    PhoneNumberUtils.stripSeparators((binding.phoneInput as EditText).text.toString()).length == 10
                val alphaBinding = loginFragment.binding
                (alphaBinding.continueButton as Button).alpha =
                    if (PhoneNumberUtils.stripSeparators((alphaBinding.phoneInput as EditText).text.toString()).length == 10) 1.0f else 0.5f
            }
            else -> (fragment as PostModalFragment).onTextInputChanged()
        }
    }

    private fun ignoreBeforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

    private fun ignoreOnTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

    private fun ignoreTextChange(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

    private fun ignoreAfterTextChanged(p0: Editable?) = Unit
}
