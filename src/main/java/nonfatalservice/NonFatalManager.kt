package nonfatalservice

/** The non-fatals feature: its settings and its stores. */
class NonFatalManager(val settings: NonFatalSettings, val cacheManager: NonFatalCacheManager)
