package app.dispatch3

/** A value handed to a kind 0 dispatcher, kept in its map under [DispatchKey]. */
class DispatchEntry(@JvmField val value: Any?)

/** The key of a kind 0 dispatcher's map. */
annotation class DispatchKey
