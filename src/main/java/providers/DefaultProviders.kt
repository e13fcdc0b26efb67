package providers

/**
 * The initializers of a kind 15 CodecWrapper's lazy pair. Each kind picks a pair of containers; nothing reads
 * kind 15's, so these give the empty HashMaps of the default kind.
 */
object DefaultProviders {
    @JvmField
    val primaryInitializer: () -> Any? = { HashMap<Any?, Any?>() }

    @JvmField
    val secondaryInitializer: () -> Any? = { HashMap<Any?, Any?>() }
}
