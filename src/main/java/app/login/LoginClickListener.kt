/*
 * Handles a click by mode: 0 submits the typed email for login; any other value closes the current
 * activity and opens MainActivity marked as a new sign-up.
 */
package app.login

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.torlarel.app.activity.MainActivity
import com.torlarel.app.login.v2.LoginSignUpMainFragment
import kotlinx.coroutines.launch

class LoginClickListener(private val fragment: LoginSignUpMainFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val email = fragment.binding.etEmail.text.toString()
                // The login coroutine runs in the view lifecycle scope and is cancelled when the
                // view is destroyed.
                fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.performLogin(email) }
            }
            else -> {
                fragment.requireActivity().finish()
                val intent = Intent(fragment.activity, MainActivity::class.java)
                intent.putExtra("user_signed_up", true)
                intent.putExtra("show_rewards_sign_up", true)
                fragment.startActivity(intent)
            }
        }
    }
}
