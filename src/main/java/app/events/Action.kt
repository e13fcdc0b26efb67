package app.events

/** Work run on request; gives back its result. */
interface Action {
    fun execute(): Any?
}
