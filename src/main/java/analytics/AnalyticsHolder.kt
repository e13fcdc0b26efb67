/*
 * Counts session analytics events in memory: each error code gets its own counter, hangs and OOMs
 * each share one counter, and a reset swaps in a new counter set.
 */
package analytics

import app.errors.DirectoryProvider
import events.SessionEventListener
import app.util3.Logger2
import java.util.concurrent.atomic.AtomicInteger

class AnalyticsHolder : SessionEventListener<AnalyticsEvent> {

    /**
     * Replaced rather than cleared on reset, so code still holding the old instance keeps the old
     * counts.
     */
    var counters = EventCounters()

    /*
     * Keeps the error, hang and OOM counts in memory; a reset event starts new counters.
     */
    override fun onEvent(analyticsEvent: AnalyticsEvent) {
        // Error code "583" is also passed to Logger2.report, with a DirectoryProvider built in its
        // place when the event carries no throwable.
        when (analyticsEvent) {
            is ErrorEvent -> {
                when (analyticsEvent.errorCode) {
                    "583" -> Logger2.report(
                        0,
                        "Unknown exception happened",
                        analyticsEvent.throwable
                            ?: DirectoryProvider(
                                "An error happened due to unknown exception", null
                            ))
                }
                // The first event of a code adds a zero counter, which the next line raises to 1;
                // later events only increment.
                counters.errorCounts.putIfAbsent(analyticsEvent.errorCode, AtomicInteger())
                counters.errorCounts[analyticsEvent.errorCode]?.incrementAndGet()
            }

            is HangEvent -> counters.hangCount.incrementAndGet()

            is OomEvent -> counters.oomCount.incrementAndGet()

            is ResetEvent -> counters = EventCounters()

            else -> com.bumptech.glide.e_2.w(
                "IBG-Core",
                "CommonAnalyticsCollector tracks all relevant events")
        }
    }
}
