package app.session

/** Frees what it holds. */
interface Closer {
    fun release()
}

/** The closers of a store, by key. */
typealias CloserMap = Map<Any?, Closer>
