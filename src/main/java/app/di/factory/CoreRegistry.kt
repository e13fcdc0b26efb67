package app.di.factory

import android.content.Context
import android.content.SharedPreferences
import app.executor.ExecutorHelper
import app.executor.OrderedExecutor
import app.screens.FragmentViewTracker
import java.nio.charset.Charset

/**
 * The SDK's shared services, looked up by the code that needs them.
 */
object CoreRegistry {
    /** The charset of the SDK's stored texts. */
    @JvmField
    val codec: Charset = Charsets.UTF_8

    /** Tab selections of the tracked screens as repro steps. */
    @JvmField
    val fragmentViewTracker: Lazy<FragmentViewTracker> = lazy { FragmentViewTracker() }

    @JvmStatic
    fun orderedExecutor(): OrderedExecutor = ExecutorHelper.getInstance().orderedExecutor

    /** The SDK's private preferences file of this name. */
    @JvmStatic
    fun getPreferences(context: Context, name: String): SharedPreferences? =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)

    @JvmStatic
    fun preferencesFor(context: Context, name: String): SharedPreferences? = getPreferences(context, name)

    @JvmStatic
    fun getStore(context: Context?, name: String): SharedPreferences? = context?.let { getPreferences(it, name) }
}
