// Stands in for okio's Base64 tables under an obfuscated name: a is the standard alphabet.
package Mj

object a_2 {
    @JvmField
    val a: ByteArray = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toByteArray()
}
