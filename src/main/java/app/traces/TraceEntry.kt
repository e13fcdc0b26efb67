package app.traces

/** A web view's trace: when it started and how long it took (microseconds), its URL, vitals (JSON) and whether it filled the screen. */
class TraceEntry(
    val startTimestampMicro: Long,
    val durationMicro: Long,
    val url: String?,
    val vitalsJson: String?,
    val isFullScreen: Boolean,
)
