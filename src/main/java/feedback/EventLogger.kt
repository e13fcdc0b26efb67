package feedback

import app.report.model.ReportItem

/** Logs each event to every one of its listeners, [first] first. */
class EventLogger(first: EventListener, vararg others: EventListener) {
    private val listeners = listOf(first, *others)

    fun logEvent(event: ReportItem) {
        listeners.forEach { it.onEvent(event) }
    }
}
