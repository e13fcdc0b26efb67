package hierarchy

/** Lists a view hierarchy's nodes, each before its children. */
object HierarchyFlattener {
    @JvmStatic
    fun flatten(node: ViewHierarchyNode): List<ViewHierarchyNode> {
        val all = ArrayList<ViewHierarchyNode>()
        all.add(node)
        for (child in node.nodes) all.addAll(flatten(child))
        return all
    }
}
