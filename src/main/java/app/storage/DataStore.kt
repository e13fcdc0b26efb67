package app.storage

/** Empties a list a store keeps. */
interface DataStore {
    fun clearList(o: Any)
}
