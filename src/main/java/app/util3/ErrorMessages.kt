package app.util3

object ErrorMessages {
    /**
     * The message followed by the throwable's own message; either may be missing.
     */
    @JvmStatic
    fun get(message: String?, throwable: Throwable): String = (message ?: "") + (throwable.message ?: "")
}
