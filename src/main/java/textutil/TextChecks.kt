package textutil

/** Checks of texts handed in from outside. */
object TextChecks {
    /** True for null, empty or whitespace-only text. */
    @JvmStatic
    fun isBlank(text: String?): Boolean = text == null || text.isBlank()
}
