/*
 * Runs one of three tasks picked by kind, taking its inputs from three untyped slots that each
 * branch casts to what it needs. Kind 0 submits a TaskRunnable to a FunctionTask's executor and
 * returns the submit result. Kind 1 collects span data from a monitoring store's directory through
 * two nested dispatchers and returns a list. Any other kind logs a readable lifecycle event unless
 * feature flags are disabled.
 */
package app.task2

import app.callback.Dispatcher
import app.clips.files.FileIdFilter
import app.monitoring.AnalyticsFileResolver
import app.monitoring.MonitoringStore
import app.screens.ContinueAction
import app.task.TaskRunnable
import bugreporting.BugReportingRequests
import app.events.EventBuilder
import events.EventData
import feedback.EventLogger
import flags.FeatureFlags
import logging.IBGLogger
import spans.SpansHandler
import java.util.concurrent.Callable

class SdkTask(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : Callable<Any?> {

    override fun call(): Any? {
        return when (kind) {
            0 -> {
                // first must be a FunctionTask, and second and third may be null; a wrong type in
                // first makes call throw.
                val functionTask = first as FunctionTask
                val requests = third as BugReportingRequests?
                val callable = second as Callable<*>?
                functionTask.executor.submit(TaskRunnable(2, callable, requests))
            }
            1 -> {
                val spansHandler = first as SpansHandler?
                val fileIdFilter = second as FileIdFilter?
                val store = third as MonitoringStore
                IBGLogger.log("[Monitoring] Retrieving multi spans data from data store", "IBG-SR")
                val resolver = AnalyticsFileResolver()
                // This dispatcher is passed into the kind-5 dispatcher below together with the
                // file filter.
                val dispatcher = Dispatcher(2, resolver, spansHandler)
                val directory = store.directory
                // A null directory skips dispatching, and like a null dispatch result it gives an
                // empty list rather than null.
                var list: List<*>? = null
                if (directory != null) {
                    list = Dispatcher(5, fileIdFilter, dispatcher).dispatch(directory)
                }
                list ?: emptyList<Any>()
            }
            else -> {
                val continueAction = first as ContinueAction
                // When disabled, the branch returns Unit without building or logging an event.
                if (FeatureFlags.isDisabled()) {
                    Unit
                } else {
                    // second must be a non-null String, since the cast throws on null.
                    val status = second as String
                    val eventBuilder = EventBuilder()
                    eventBuilder.timestamp = System.currentTimeMillis()
                    eventBuilder.setEventType(status)
                    val builder = StringBuilder()
                    // A null name is appended as the text null, for example "null was paused."
                    val name = third as String?
                    // Builds a readable message for the lifecycle status
                    when (status) {
                        "ACTIVITY_DESTROYED" -> {
                            builder.append(name)
                            builder.append(" was destroyed.")
                        }
                        "APPLICATION_CREATED", "ACTIVITY_CREATED" -> {
                            builder.append(name)
                            builder.append(" was created.")
                        }
                        "ACTIVITY_RESUMED" -> {
                            builder.append(name)
                            builder.append(" was resumed.")
                        }
                        "ACTIVITY_STARTED" -> {
                            builder.append(name)
                            builder.append(" was started.")
                        }
                        "ACTIVITY_STOPPED" -> {
                            builder.append(name)
                            builder.append(" was stopped.")
                        }
                        "OPEN_DIALOG" -> {
                            // The name fills both slots; for example, "Main" gives "In container
                            // Main: dialog Main was displayed."
                            builder.append("In container ")
                            builder.append(name)
                            builder.append(": dialog ")
                            builder.append(name)
                            builder.append(" was displayed.")
                        }
                        "ACTIVITY_PAUSED" -> {
                            builder.append(name)
                            builder.append(" was paused.")
                        }
                    }
                    // An unmatched status leaves the message as an empty string, but the event is
                    // still logged.
                    eventBuilder.message = builder.toString()
                    val category = eventBuilder.category
                    // The category is read after setEventType, so it reflects the status set
                    // above.
                    eventBuilder.data = EventData(category, name, null, null)
                    (continueAction.logger as EventLogger).logEvent(eventBuilder)
                    Unit
                }
            }
        }
    }
}
