/*
 * Handles the login landing screen's buttons by variant. Variants 0 and 1 both navigate to the
 * phone login screen, and 2 navigates to the loyalty login container. Any other value leaves this
 * activity and opens MainActivity.
 */
package app.login2

import com.paytronix.parkers.R
import com.torlarel.app.activity.MainActivity
import com.torlarel.app.login.v3.LoginLandingFragment
import navigation.ActionNavDirection
import androidx.navigation.Navigation

class LoginLandingClickListener(
    private val fragment: LoginLandingFragment,
    private val variant: Int
) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View?) {
        when (variant) {
            0 -> {
                Navigation.findNavController(fragment.requireView())
                    .navigate(ActionNavDirection(R.id.action_loginLandingFragment_to_phoneLoginFragment))
            }
            1 -> {
                Navigation.findNavController(fragment.requireView())
                    .navigate(ActionNavDirection(R.id.action_loginLandingFragment_to_phoneLoginFragment))
            }
            2 -> {
                Navigation.findNavController(fragment.requireView())
                    .navigate(ActionNavDirection(R.id.action_loginLandingFragment_to_loyaltyLoginContainerFragment))
            }
            else -> {
                // The current activity is finished first, and MainActivity then starts with extras
                // saying that the user did not sign up and that the rewards sign-up should be
                // shown.
                fragment.requireActivity().finish()
                val intent = android.content.Intent(fragment.requireActivity(), MainActivity::class.java).apply {
                    putExtra("user_signed_up", false)
                    putExtra("show_rewards_sign_up", true)
                }
                fragment.startActivity(intent)
            }
        }
    }
}
