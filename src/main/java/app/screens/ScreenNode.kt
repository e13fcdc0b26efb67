package app.screens

/**
 * One screen of the screen tree, keyed by the hash of its activity or fragment.
 */
internal interface ScreenNode {
    val id: Int

    fun activate()

    fun deactivate()
}
