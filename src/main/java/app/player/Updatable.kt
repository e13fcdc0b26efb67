package app.player

/** Takes a value with the two holders it passes between. */
interface Updatable {
    fun update(value: Int, first: Holder, second: Holder)
}
