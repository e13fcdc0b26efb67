package support

/** Log texts built from an error. */
object Strings {
    /** The builder's text followed by the error's message. */
    @JvmStatic
    fun appendMessage(error: Throwable, builder: StringBuilder, cause: Throwable?, flags: Int): String =
        builder.append(error.message).toString()
}
