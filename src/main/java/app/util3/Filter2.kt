package app.util3

/** The check of a user attribute before it is stored: a key that is not blank and a value. */
object Filter2 {
    @JvmStatic
    fun isValid(key: String?, value: String?): Boolean = key != null && key.isNotBlank() && value != null
}
