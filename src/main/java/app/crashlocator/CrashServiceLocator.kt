package app.crashlocator

import app.crash.CrashFeatureFlags
import app.crash.CrashFlags

internal object CrashServiceLocator {
    val crashFlags: CrashFlags by lazy { CrashFeatureFlags() }

    val reproConfig: CrashReproConfig by lazy { CrashReproConfig() }
}
