package events

import bus.EventBus as SubjectBus

/** The process-wide bus of events: one subject (a kind 8 bus) whose subscribers get each event posted to it. */
object EventBus {
    private val events = SubjectBus(8)

    @JvmStatic
    fun getEvents(): SubjectBus = events
}
