package callbacks

/** Takes one value handed on by a task that finished. */
interface ValueConsumer {
    fun consume(value: Any?)
}
