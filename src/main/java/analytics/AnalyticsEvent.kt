package analytics

import java.util.concurrent.atomic.AtomicInteger

/**
 * Events that the SDK's usage analytics count.
 */
interface AnalyticsEvent

/** A capture failure of a product, by error code. */
class ErrorEvent(val errorCode: String, val throwable: Throwable?) : AnalyticsEvent

object HangEvent : AnalyticsEvent

object OomEvent : AnalyticsEvent

/** Repro settings may have changed. */
object ReproStepsEvent : AnalyticsEvent

/** Drops every count. */
object ResetEvent : AnalyticsEvent

class EventCounters(
    val hangCount: AtomicInteger = AtomicInteger(),
    val oomCount: AtomicInteger = AtomicInteger(),
    val errorCounts: MutableMap<String, AtomicInteger> = mutableMapOf(),
)
