package tracing

/** An ended UI trace's times, in microseconds: its length and the two parts of its hang time. */
class TraceMetrics(val duration: Long, val hangDuration: Long, val hangDurationExtra: Long)
