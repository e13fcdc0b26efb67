// Stands in for an image library's gzip header constants under an obfuscated name: b is the gzip
// magic, a the magic followed by the deflate method.
package v4

import Mj.l_2

object g_2 {
    @JvmField
    val a = l_2(byteArrayOf(0x1f, 0x8b.toByte(), 0x08))
    @JvmField
    val b = l_2(byteArrayOf(0x1f, 0x8b.toByte()))
}
