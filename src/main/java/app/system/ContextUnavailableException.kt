package app.system

/** Thrown when a system object is asked for before the SDK holds the app's context. */
class ContextUnavailableException : IllegalStateException("The app context is not available")
