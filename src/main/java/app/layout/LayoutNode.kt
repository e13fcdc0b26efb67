package app.layout

/** A candidate node: whether it is preferred and supported, and the two values it is ranked by. */
interface LayoutNode {
    val isPreferred: Boolean
    val isSupported: Boolean
    val primaryValue: Int
    val secondaryValue: Int

    companion object {
        /** Preferred nodes rank above the others, then supported ones. */
        @JvmStatic
        fun compareNodes(left: LayoutNode, right: LayoutNode): Int =
            compareValuesBy(left, right, { it.isPreferred }, { it.isSupported })
    }
}
