// Stands in for Kotlin's listOf(element) (a one-element list) under an obfuscated name.
package Wi

object b_2 {
    @JvmStatic
    fun e(element: Any?): List<Any?> = listOf(element)
}
