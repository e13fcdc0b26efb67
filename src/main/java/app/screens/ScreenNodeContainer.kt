package app.screens

/**
 * The child screens of a screen, by id.
 */
internal interface ScreenNodeContainer {
    fun getChild(id: Int): ScreenNode?

    fun removeChild(id: Int)

    fun getChildren(): List<ScreenNode>

    fun addChild(node: ScreenNode)
}
