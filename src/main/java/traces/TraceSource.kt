package traces

/** A source of the app's traces that the APM registers. */
interface TraceSource
