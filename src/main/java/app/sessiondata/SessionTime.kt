package app.sessiondata

/** When a session started and, once it came back to the foreground, when it resumed (microseconds; 0 for never). */
class SessionTime(@JvmField val startTime: Long, @JvmField val resumeTime: Long) {
    fun hasResumed(): Boolean = resumeTime > 0
}
