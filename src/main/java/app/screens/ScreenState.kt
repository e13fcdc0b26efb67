package app.screens

/**
 * One tracked activity or fragment: its simple and class names, its id (the instance's hash) and
 * whether it is the active screen.
 */
class ScreenState(val name: String, val id: Int, val className: String) {
    var isActive: Boolean = false
}
