package app.crashlocator

import app.crashconfig.CrashConfigProvider

/** Hands out the crash reporting's settings. */
object CrashConfigLocator {
    private val provider by lazy { CrashConfigProvider() }

    @JvmStatic
    fun getConfigProvider(): Any = provider
}
