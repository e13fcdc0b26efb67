package launchtrace

/**
 * The SDK's launch phases (core and crash-reporting content providers, APM, the builder's main and
 * background parts): start and end times in milliseconds, scaled to microseconds when reported. A
 * phase whose start (or background end) is 0 was not recorded.
 */
object LaunchTraceRecorder {
    @JvmField var coreStart = 0L
    @JvmField var coreEnd = 0L
    @JvmField var crStart = 0L
    @JvmField var crEnd = 0L
    @JvmField var apmStart = 0L
    @JvmField var apmEnd = 0L
    @JvmField var mainStart = 0L
    @JvmField var mainEnd = 0L
    @JvmField var builderStartTime = 0L
    @JvmField var builderEndTime = 0L

    // Set once the launch traces have been reported, so they are flushed at most once.
    @JvmField var launchTracesFlushed = false

    @JvmStatic
    fun mainStartTime(): Long = mainStart

    @JvmStatic
    fun mainEndTime(): Long = mainEnd
}
