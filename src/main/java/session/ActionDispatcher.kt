package session

/** A session step that acts on one value, e.g. the session pair of SessionFlowUpdater. */
internal interface ActionDispatcher<T> {
    fun invoke(param: T)
}
