package refresh

/** Asked to reload its list. */
interface RefreshListener {
    fun refreshList()
}
