package app.network

import android.content.Context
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

    /** As the SDK starts: the callback is registered with the app's connectivity manager (once for each manager). */
    @JvmStatic
    fun register(context: Context) {
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return
        if (callbackRegistered && manager === connectivityManager) return
        connectivityManager = manager
        manager.registerDefaultNetworkCallback(networkCallback.value)
        callbackRegistered = true
    }
}
