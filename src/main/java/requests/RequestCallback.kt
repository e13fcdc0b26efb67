package requests

/** Given a request's response value. */
interface RequestCallback {
    fun handleResponse(value: Any?)
}
