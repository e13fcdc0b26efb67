package app.core.locator

import app.config.ConfigurationsProvider
import java.lang.ref.WeakReference

/**
 * The core's service locator: its shared handlers by name, held weakly (callers lock on [lock]),
 * and its configurations provider, made once.
 */
object CoreServiceLocator {
    @JvmField
    val lock = Any()

    @JvmField
    val handlers = HashMap<String, WeakReference<*>>()

    private val provider: ConfigurationsProvider by lazy { object : ConfigurationsProvider {} }

    @JvmStatic
    fun getConfigurationProvider(): ConfigurationsProvider = provider
}
