package filters

/** The Compose span filter of the given kind that PerformanceMonitorHolder builds beside the dispatcher. */
class SpanFilter(@JvmField val kind: Int)
