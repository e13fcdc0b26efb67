package app.playback

import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener

/**
 * An analytics event told to each listener, chosen by [kind] (27: the player was released), at the
 * [eventTime] the collector's dispatch gives it.
 */
class ListenerEvent(private val kind: Int) : ListenerSet.Event<AnalyticsListener> {
    var eventTime: AnalyticsListener.EventTime? = null

    override fun invoke(listener: AnalyticsListener) {
        when (kind) {
            27 -> listener.onPlayerReleased(eventTime!!)
        }
    }
}
