package statechanges

/** A state change handed to a listener (kind 22: an app state and the one it replaces). */
class StateChange(@JvmField val kind: Int, @JvmField val state: Any?, @JvmField val previous: Any?)
