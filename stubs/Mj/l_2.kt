// Stands in for okio's ByteString under an obfuscated name: a holds the bytes, b(algorithm) is
// their digest.
package Mj

import java.security.MessageDigest

class l_2(@JvmField val a: ByteArray) {
    fun b(algorithm: String): l_2 = l_2(MessageDigest.getInstance(algorithm).digest(a))
}
