package app.crashlocator

import app.crash.CrashFeatureFlags
import app.crash.CrashFeaturesResponseHandler
import app.crash.CrashFlags

internal object CrashServiceLocator {
    val crashFlags: CrashFlags by lazy { CrashFeatureFlags() }

    val reproConfig: CrashReproConfig by lazy { CrashReproConfig() }

    /** The crashes' part of the features response (CrashFeaturesResponseHandler's type 0). */
    val configurationsHandler: Lazy<CrashFeaturesResponseHandler> = lazy { CrashFeaturesResponseHandler(0) }
}
