package lifecycle

/** Tracks the app's lifecycle for the APM; one instance is shared. */
class LifecycleTracker
