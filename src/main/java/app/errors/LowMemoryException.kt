package app.errors

/** The device is too low on memory for the SDK's work, such as a screenshot. */
class LowMemoryException(message: String?) : Exception(message)
