package app.countdown

/** Counts down [remaining] ticks under [lock]: reaching 0 finishes it, and a tick past 0 is a failure. */
interface CountdownTimer {
    val lock: Any
    val finished: Boolean
    var remaining: Long

    fun onFinish()

    fun setFailure(e: Exception)
}
