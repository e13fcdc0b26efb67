package app.monitoring

/**
 * A session replay storage failure; code is the monitoring error code it counts under, if any.
 */
class CompressionException(val code: String?, message: String?, cause: Throwable?) : Exception(message, cause) {
    constructor(cause: Throwable?) : this(null, cause?.message, cause)
}
