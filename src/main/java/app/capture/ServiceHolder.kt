package app.capture

/** Holds the service that its calls are handed to. */
interface ServiceHolder {
    val delegate: Any?
}
