package statelisteners

/** Told the state of the source it listens to. */
fun interface StateListener {
    fun onState(state: Any?)
}
