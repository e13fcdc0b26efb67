package mappers

/** The Compose span mapper of the given kind that PerformanceMonitorHolder hands to the dispatcher's buffer. */
class SpanMapper(@JvmField val kind: Int)
