package callbacks

/** Handed each event of a subscription it was registered for. */
fun interface EventHandler {
    fun invoke(event: Any?)
}
