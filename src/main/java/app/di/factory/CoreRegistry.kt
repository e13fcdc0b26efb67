package app.di.factory

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import app.executor.ExecutorHelper
import app.executor.OrderedExecutor
import app.core3.ActivityProvider
import app.screens.FragmentViewTracker
import com.instabug.library.visualusersteps.VisualUserStepsHelper
import com.instabug.library.interactionstracking.UINodeTransformer
import com.instabug.library.internal.servicelocator.CoreServiceLocator
import remote.RemoteConfig
import java.io.File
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

    /** Ids of the SDK's own views, which screenshots leave out. */
    @JvmStatic
    val excludedViewIds: IntArray
        get() = CoreServiceLocator.ignoredViewsIds

    /** Turns a view into the UI node that screenshots and user steps read. */
    @JvmStatic
    val viewNodeFactory: UINodeTransformer<View>
        get() = CoreServiceLocator.uiNodesTransformer

    @JvmStatic
    fun getInstance(): CoreRegistry = this

    /** The registry as the SDK's file storage. */
    @JvmStatic
    fun getStorage(): CoreRegistry = this

    /** Where the visual user steps' screenshots are saved; null without an application context. */
    fun getVisualUserStepsDirectory(): File? =
        ActivityProvider.getApplicationContext()?.let { VisualUserStepsHelper.getVisualUserStepsDirectory(it) }

    fun getStepsDirectory(): File? = getVisualUserStepsDirectory()

    fun getDirectory(): File? = getVisualUserStepsDirectory()

    /** The SDK's limit constraints, applied to the limits that features store. */
    @JvmStatic
    fun getRemoteConfig(): RemoteConfig = RemoteConfig { CoreServiceLocator.getLimitConstraintApplier().applyConstraints(it) }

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

    /** The log stores whose current logs a report takes: the SDK's own logs (type 0) and network logs (1). */
    private val registeredLogStores: List<app.carwash.LogStore> by lazy {
        listOf(app.carwash.LogStore(orderedExecutor(), app.carwash.Config(), 0), app.carwash.LogStore(orderedExecutor(), app.carwash.Config(), 1))
    }

    @JvmStatic
    fun getLogStores(): List<app.carwash.LogStore> = registeredLogStores

    /** The mapper of the SDK's records to payload JSON (the usage counters among them). */
    val crashCallbacks: Lazy<crash.CrashCallbacks> = lazy { crash.CrashCallbacks(0) }
}
