package observers

/**
 * An observer of a camera live-data observable's lifecycle state; the observable adds it to and
 * removes it from its live data on the main thread.
 */
interface LifecycleStateObserver : androidx.lifecycle.Observer<Any?>
