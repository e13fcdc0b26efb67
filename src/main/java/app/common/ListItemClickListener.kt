package app.common

/** Gives a frame's duration from its time and the last value; null when there is none to count. */
fun interface ListItemClickListener {
    fun evaluate(lastValue: Float, frameTimeNanos: Long): Number?
}
