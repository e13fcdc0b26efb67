/*
 * A network callback whose behavior is chosen by mode. In mode 1, availability and loss post a
 * NetworkStateRunnable carrying true or false to the main handler. In other modes, onAvailable
 * only calls the base class, and onLost reacts on the target activity's UI thread, since these
 * callbacks do not arrive on the main thread. target has to match the mode, or the cast in onLost
 * throws.
 */
package app.login.flow

import android.net.ConnectivityManager
import android.net.Network
import app.handler.HandlerProvider
import app.runnable.ActivityRunnable
import app.tasks2.NetworkStateRunnable
import com.torlarel.app.activity.MainActivity
import com.torlarel.app.login.LoginSignUpActivity

// mode 0 watches for LoginSignUpActivity, mode 1 posts the network state, any other mode watches for MainActivity
class NetworkWatcher(val target: Any, val mode: Int) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        when (mode) {
            1 -> HandlerProvider.mainHandler().post(NetworkStateRunnable(3, this, true))
            else -> super.onAvailable(network)
        }
    }

    override fun onLost(network: Network) {
        when (mode) {
            0 -> {
                super.onLost(network)
                val activity = target as LoginSignUpActivity
                activity.runOnUiThread { activity.showOfflineFrameLayout() }
            }
            1 -> HandlerProvider.mainHandler().post(NetworkStateRunnable(3, this, false))
            else -> {
                super.onLost(network)
                val activity = target as MainActivity
                // 16 selects the action that ActivityRunnable runs on MainActivity.
                activity.runOnUiThread(ActivityRunnable(activity, 16))
            }
        }
    }
}
