package app.crashlocator

import app.clips.files.Entry
import app.core3.ActivityProvider
import app.crash.CrashFeatureFlags
import app.crash.CrashFeaturesResponseHandler
import app.crash.CrashFlags
import app.crash2.CrashConfigHolder
import app.crash2.CrashPrefsStore
import app.features.FeatureEvent
import app.filecache.CacheStore
import app.storage.StorageUtils
import app.util3.EventBus
import com.instabug.library.networkv2.NetworkManager
import crash.early.EarlyCrashController

internal object CrashServiceLocator {
    val crashFlags: CrashFlags by lazy { CrashFeatureFlags() }

    val reproConfig: CrashReproConfig by lazy { CrashReproConfig() }

    /** The crash features' settings: their own preferences (null while the SDK has no context) and flags. */
    fun settings(): CrashConfigHolder = CrashConfigHolder(CrashPrefsStore(ActivityProvider.getAppContext()), crashFlags)

    private val earlyCrashes by lazy {
        CacheStore { StorageUtils.getInternalDir(ActivityProvider.getAppContext())?.let { Entry(it, "early-crashes") } }
    }

    /** The cache of crashes caught early in start-up, one JSON file each, waiting for their upload. */
    fun cacheStore(): CacheStore = earlyCrashes

    /**
     * The early crashes' feature: told of the SDK's start and of each features response, which it applies first; it
     * hears the SDK's events (the network back) from when it is made.
     */
    val earlyCrashController by lazy { EarlyCrashController().also { c -> EventBus.subscribe { c.onFeatureEvent(it as FeatureEvent) } } }

    /** The crashes' part of the features response (CrashFeaturesResponseHandler's type 0). */
    val configurationsHandler: Lazy<CrashFeaturesResponseHandler> = lazy { CrashFeaturesResponseHandler(0) }

    private val networkManager by lazy { NetworkManager() }

    /** The network manager that the crash uploads go through (the SDK library's, which logs each request). */
    fun loggingMonitor(): NetworkManager = networkManager
}
