package strings

/** Cuts the parts a URL's file name is read from. */
object StringTrimmer {
    @JvmStatic
    fun isEmptyOrNull(text: String?): Boolean = text.isNullOrEmpty()

    /** The text before the first [delimiter]; all of it when there is none. */
    @JvmStatic
    fun substringBeforeChar(text: String, delimiter: Char): String = text.substringBefore(delimiter)

    /** The text after the last [delimiter]; [missing] when there is none. */
    @JvmStatic
    fun substringAfterLastChar(delimiter: Char, text: String, missing: String): String =
        text.substringAfterLast(delimiter, missing)
}
