package app.lazyinit

/**
 * Runs the initializer once, synchronized on lock (on this holder when lock is null), and keeps
 * its result, null included.
 */
class LazyValue(initializer: () -> Any?, lock: Any?) {
    private val holder = lazy(lock, initializer)

    val value: Any?
        get() = holder.value
}
