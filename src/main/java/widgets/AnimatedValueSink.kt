package widgets

/** Takes each Int value of an animation. */
fun interface AnimatedValueSink {
    fun applyValue(value: Int)
}
