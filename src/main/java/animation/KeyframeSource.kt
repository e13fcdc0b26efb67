package animation

/** The keyframes an animation runs through. */
interface KeyframeSource {
    fun getItems(): List<*>?

    fun hasNoContent(): Boolean
}
