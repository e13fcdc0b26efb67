package screen

/** A screen a UI trace runs on: its display's refresh rate, the trace's start and its activity. */
class ScreenInfo(val refreshRate: Int, val startTime: Long, val className: String, val packageName: String?)
