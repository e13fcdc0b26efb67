// The SDK library's core service locator under a renamed name: its preferences files and network diagnostics.
package locator

import android.content.Context
import android.content.SharedPreferences
import com.instabug.library.internal.servicelocator.CoreServiceLocator

object ServiceLocator {
    /** Its network diagnostics manager, made once. */
    @JvmStatic
    val networkDiagnostics: Lazy<diagnostics.NetworkDiagnostics> = lazy { diagnostics.NetworkDiagnostics() }

    @JvmStatic
    fun getSharedPreferences(context: Context, name: String): SharedPreferences? =
        CoreServiceLocator.getInstabugSharedPreferences(context, name)
}
