package app.network

import android.net.ConnectivityManager
import android.net.Network
import app.background.CoreTask
import app.executor.ExecutorHelper

/** The SDK's watch on connectivity: once a network is available its subscribers are told. */
object NetworkMonitor {
    @JvmField
    var connectivityManager: ConnectivityManager? = null

    @JvmField
    @Volatile
    var callbackRegistered = false

    @JvmField
    val networkCallback: Lazy<ConnectivityManager.NetworkCallback> = lazy {
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                ExecutorHelper.execute(CoreTask(25))
            }
        }
    }
}
