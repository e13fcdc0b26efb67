package nonfatalservice

/**
 * The non-fatals feature's settings: whether it reports, the exception types it ignores, and how
 * many non-fatals and occurrences of one non-fatal it keeps.
 */
class NonFatalSettings(
    val enabled: Boolean,
    val ignoredExceptions: Set<String>,
    val maxNonFatals: Int,
    val maxOccurrences: Int
)
