package reporting

import apm.logging.ApmLogger
import flowmetrics.FlowMetrics
import networktracking.NetworkTracker

/** Reports the APM's records together with their metrics and network logs. */
class CompositeReporter(
    val store: Reporter,
    val metrics: FlowMetrics,
    val networkTracker: NetworkTracker,
    val logger: ApmLogger,
)
