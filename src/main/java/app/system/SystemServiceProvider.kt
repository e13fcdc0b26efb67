/*
 * Reads the controller's lazily held context and returns one system object from it, chosen by an
 * integer. Selector 0 yields the activity manager, 1 the connectivity manager, 2 the external
 * cache directory, and any other value the telephony manager. Each branch reads the context again
 * and throws when it is null.
 */
package app.system

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import apm.ApmConfigController
import app.lazyinit.LazyValue

// Resolves a system object from the held context; the selector picks which one.
class SystemServiceProvider(
    private val contextHolder: ApmConfigController,
    private val selector: Int
) : () -> Any? {
    override fun invoke(): Any? = when (selector) {
        0 -> {
            val value = (contextHolder.contextValue as LazyValue).value as Context?
                ?: throw ContextUnavailableException()
            // The safe cast returns null instead of throwing if the service is missing or of
            // another type.
            value.getSystemService("activity") as? ActivityManager
        }
        1 -> {
            val value = (contextHolder.contextValue as LazyValue).value as Context?
                ?: throw ContextUnavailableException()
            value.getSystemService("connectivity") as? ConnectivityManager
        }
        2 -> {
            val value = (contextHolder.contextValue as LazyValue).value as Context?
                ?: throw ContextUnavailableException()
            value.externalCacheDir
        }
        else -> {
            val value = (contextHolder.contextValue as LazyValue).value as Context?
                ?: throw ContextUnavailableException()
            value.getSystemService("phone") as? TelephonyManager
        }
    }

}
