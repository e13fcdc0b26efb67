package app.core4

import app.tasks2.ControllerBase

import app.dispatch5.TaskRunnable

import app.executor.ExecutorHelper

class AppStateMonitor(i: Int) : ControllerBase(i) {

    companion object {
        @JvmField
    val INSTANCE: AppStateMonitor = AppStateMonitor(10)
        @JvmField
        var lastEventTime: Long = 0

        // Runs on the background worker and hands the event to the base bus.
        @JvmStatic
        fun deliver(monitor: AppStateMonitor, event: AppStateEvent) {
            monitor.postToBase(event)
        }
    }

    // Only events newer than the last delivered one are forwarded.
    fun publish(event: AppStateEvent) {
        val d = lastEventTime
        val accepted = if (event.timestamp <= d) null else event
        if (accepted != null) {
            lastEventTime = accepted.timestamp
            ExecutorHelper.post(TaskRunnable(15, this, accepted), "AppStateEventBus")
        }
    }
    /**
     * Direct posts always throw; delivery goes only through deliver and postToBase.
     */
    override fun postEvent(message: Any?) {
        throw NullPointerException()
    }

    private fun postToBase(message: Any?) {
        super.postEvent(message)
    }
}
