package navigation

/** A screen that may take a back press itself; false leaves it to the host. */
interface BackPressHandler {
    fun handleBackPressed(): Boolean
}
