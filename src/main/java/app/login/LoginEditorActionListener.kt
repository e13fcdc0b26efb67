/*
 * Reacts to the keyboard Go action on three login screens, choosing the host type by mode: 0
 * starts email login, while 1 and any other value check a phone number before submitting it. The
 * listener returns true only for Go, so other actions fall through to default handling.
 */
package app.login

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.torlarel.app.login.v2.LoginSignUpMainFragment
import com.torlarel.app.login.v3.PhoneLoginFragment
import com.torlarel.app.login.v4.PhoneLoginV4Fragment
import kotlinx.coroutines.launch

class LoginEditorActionListener(private val host: Fragment, private val mode: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return when (mode) {
            0 -> {
                // Mode must match the host's fragment type, otherwise this cast throws
                // ClassCastException.
                val fragment = host as LoginSignUpMainFragment
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        val email = fragment.binding.etEmail.text.toString()
                        fragment.performLogin(email)
                    }
                    true
                } else false
            }
            1 -> {
                val fragment = host as PhoneLoginFragment
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    // Input needs at least 10 characters; a 9-digit entry takes the error branch
                    // instead of submitting.
                    if (fragment.binding.phoneInput.text.toString().isNotEmpty() &&
                        fragment.binding.phoneInput.text.toString().length >= 10) {
                        fragment.submitPhone()
                    } else {
                        // A single-space error puts the layout in its error state with no visible
                        // message.
                        fragment.binding.phoneLayout.error = " "
                    }
                    true
                } else false
            }
            else -> {
                // Any mode other than 0 and 1 lands here.
                val fragment = host as PhoneLoginV4Fragment
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    if (fragment.binding.phoneInput.text.toString().isNotEmpty() &&
                        fragment.binding.phoneInput.text.toString().length >= 10) {
                        fragment.submitPhone()
                    } else {
                        fragment.showError(true)
                    }
                    true
                } else false
            }
        }
    }
}
