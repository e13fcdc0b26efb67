package attributes

import android.content.Context
import android.content.SharedPreferences
import app.di.factory.CoreRegistry

/**
 * The SDK's preferences that hold the user attributes' sync state, opened on first use.
 */
class UserAttributesCache(context: Context) {
    @JvmField
    val preferences: Lazy<SharedPreferences?> = lazy { CoreRegistry.preferencesFor(context, "instabug") }
}
