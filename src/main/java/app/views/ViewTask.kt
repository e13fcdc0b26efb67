package app.views

/**
 * The load of a view's image (a chat avatar, TaskDispatcher's bitmap callbacks and CallbackTask kind
 * 9): a first failure tries the fallback image; once the image is shown, a screen that is no longer
 * active is finished.
 */
interface ViewTask {
    val hasFallback: Boolean
    fun loadFallback()
    val isActive: Boolean
    fun finish()
}
