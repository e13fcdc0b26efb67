package prefs

import android.content.Context
import android.content.SharedPreferences

/** A preferences file of the SDK, opened when first edited; kind 1 is the "instabug" file. */
class PrefsAccessor(private val context: Context, @JvmField val kind: Int) {
    @JvmField
    val editor: Lazy<SharedPreferences.Editor> = lazy { context.getSharedPreferences("instabug", Context.MODE_PRIVATE).edit() }
}
