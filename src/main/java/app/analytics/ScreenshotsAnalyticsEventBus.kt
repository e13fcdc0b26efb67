/*
 * A process-wide bus: subscribers join a copy-on-write set and get each emitted event
 * synchronously, and the returned Subscription removes them.
 */
package app.analytics

import analytics.AnalyticsEvent
import events.SessionEventListener
import events.Subscription
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Hands analytics events to every subscribed listener, on the emitting thread.
 */
object ScreenshotsAnalyticsEventBus {
    /**
     * Copy-on-write lets a listener unsubscribe during emit; a listener added twice is held once.
     */
    private val listeners = CopyOnWriteArraySet<SessionEventListener<AnalyticsEvent>>()

    fun subscribe(listener: SessionEventListener<AnalyticsEvent>): Subscription {
        listeners.add(listener)
        return Subscription { listeners.remove(listener) }
    }

    fun emit(event: AnalyticsEvent) {
        listeners.forEach { it.onEvent(event) }
    }
}
