package app.screens

/** The root of the screen tree: the screens of the living activities, by activity hash. */
internal class ListItemClickHandler {
    val container: ScreenNodeContainer = ChildRegistry()

    fun removeChild(id: Int) = container.removeChild(id)
}
