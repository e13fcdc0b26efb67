// Stands in for Kotlin's String.equals(other, ignoreCase) under an obfuscated name (h).
package nj

object h_2 {
    @JvmStatic fun h(a: String?, b: String?, ignoreCase: Boolean): Boolean = a.equals(b, ignoreCase)
}
