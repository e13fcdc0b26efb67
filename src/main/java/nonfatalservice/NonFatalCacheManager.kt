package nonfatalservice

/** Where non-fatals and their occurrences are kept, and the limits the tables are trimmed to. */
class NonFatalCacheManager(
    val settings: NonFatalSettings,
    val nonFatalStore: NonFatalStore,
    val occurrenceStore: OccurrenceStore
)
