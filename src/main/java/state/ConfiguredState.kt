package state

/** A state that is worked out when it is asked for (DispatchTask kind 1 does so off the caller's thread). */
fun interface ConfiguredState {
    fun invoke(): Any?
}
