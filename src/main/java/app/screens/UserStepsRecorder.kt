/*
 * Keeps a thread-safe history of the latest user step events, capped at 100, and drops the oldest
 * event once the list is full.
 */
package app.screens

import app.events.EventBuilder
import app.report.model.ReportItem
import feedback.EventListener
import java.util.ArrayList
import java.util.Collections

internal class UserStepsRecorder : EventListener {
    private val maxEvents: Int = 100

    private val steps: MutableList<EventBuilder> = Collections.synchronizedList(ArrayList(this.maxEvents))

    override fun onEvent(report: ReportItem) {
        val step = report as EventBuilder
        // Holding the list's lock across both operations makes the size check, the removal and the
        // add one step for other writers.
        synchronized(steps) {
		safePrefsOperation({
            if (steps.size >= this.maxEvents) {
                steps.removeAt(0)
            }
        },
            {
                "Error while removing step from user steps"
            },
        )
		safePrefsOperation({
            steps.add(step)
        },
            {
                "Error while adding step to user steps"
            },
        )
        }
    }


	fun getSteps(): List<EventBuilder?> {
		// A copy is returned so callers can iterate without the lock, and the last lambda supplies
		// an empty list as the fallback.
		return safePrefsOperation({
			steps.toList()
		}, {
			"Error while getting user steps: "
		}, { exception ->
			emptyList<EventBuilder>()
		})
	}
}
