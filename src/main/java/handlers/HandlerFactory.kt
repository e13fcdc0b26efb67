package handlers

/** Creates a new handler each time it is asked. */
interface HandlerFactory {
    fun createHandler(): Any
}
