package errors

/** Told of an error, as whatever its implementation expects. */
interface ErrorListener {
    fun handleError(error: Any?)
}
