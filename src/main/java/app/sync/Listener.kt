package app.sync

/** Told of each value it is handed. */
interface Listener {
    fun invoke(t: Any?)
}
