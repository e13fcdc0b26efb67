package registry

import configsource.ConfigSource

/** The APM services that are built once, on first use. */
object ServiceRegistry {
    @JvmField
    val configSource: Lazy<Any?> = lazy { ConfigSource() }
}
