// The SDK library's core service locator under a renamed name: its preferences files.
package locator

import android.content.Context
import android.content.SharedPreferences
import com.instabug.library.internal.servicelocator.CoreServiceLocator

object ServiceLocator {
    @JvmStatic
    fun getSharedPreferences(context: Context, name: String): SharedPreferences? =
        CoreServiceLocator.getInstabugSharedPreferences(context, name)
}
