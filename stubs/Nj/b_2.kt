// Stands in for a library's hex digit table under an obfuscated name.
package Nj

object b_2 {
    @JvmField
    val a = "0123456789abcdef".toCharArray()
}
