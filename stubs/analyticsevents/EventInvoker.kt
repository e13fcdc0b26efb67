// Stands in for the player library's analytics events as its collector hands them to a listener
// (library lambdas) under the code's name: kind 12, the video renderer disabled, with its decoder
// counters.
package analyticsevents

import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.analytics.AnalyticsListener

class EventInvoker(
    private val eventTime: AnalyticsListener.EventTime,
    private val counters: DecoderCounters,
    private val kind: Int,
) : ListenerSet.Event<AnalyticsListener> {
    override fun invoke(listener: AnalyticsListener) {
        when (kind) {
            12 -> listener.onVideoDisabled(eventTime, counters)
        }
    }
}
