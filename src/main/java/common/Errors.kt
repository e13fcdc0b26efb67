package common

/** Throws the error of a broken state, with its message; it never returns. */
object Errors {
    @JvmStatic
    fun throwIllegalState(message: String): Nothing = throw IllegalStateException(message)
}
