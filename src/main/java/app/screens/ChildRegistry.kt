/*
 * Stores screen nodes in a map keyed by id, so adding a node whose id already exists replaces the
 * earlier node.
 */
package app.screens

internal class ChildRegistry : ScreenNodeContainer {
    private val children = mutableMapOf<Int, ScreenNode>()

    override fun getChild(id: Int): ScreenNode? = children[id]

    override fun removeChild(id: Int) {
        children.remove(id)
    }

    override fun getChildren(): List<ScreenNode> = children.values.toList()

    override fun addChild(node: ScreenNode) {
        children[node.id] = node
    }
}
