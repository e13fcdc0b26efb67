package states

/** A source that keeps a state; a new listener is told [currentState] as it joins. */
interface StateSource {
    fun currentState(): Any?
}
