package signout

import android.content.Intent
import androidx.fragment.app.Fragment
import app.core2.AppConfig
import com.torlarel.app.activity.SplashActivity
import com.torlarel.app.fragment.ConfirmListener

/**
 * A settings screen's confirmed sign-out (kind 17 the settings list, 19 the feedback list): the
 * session is cleared and the app starts again from the splash screen, the current activity closing.
 */
class SignOutAction(private val fragment: Fragment, private val kind: Int) : ConfirmListener {
    override fun onConfirmed() {
        AppConfig.clearSession()
        fragment.startActivity(Intent(fragment.requireContext(), SplashActivity::class.java))
        fragment.requireActivity().finish()
    }
}
