package app.dispatch3

/** A key and its value handed to a kind 0 dispatcher, kept in its map under that key. */
class DispatchEntry(@JvmField val key: Any, @JvmField val value: Any?)
