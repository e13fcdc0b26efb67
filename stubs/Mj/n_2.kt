// Stands in for okio's BufferedSource under an obfuscated name: j(offset, bytes) tells whether
// the source holds those bytes at offset, without consuming them.
package Mj

import okio.BufferedSource
import okio.ByteString.Companion.toByteString

class n_2(@JvmField val source: BufferedSource) {
    fun j(offset: Long, bytes: l_2): Boolean = source.rangeEquals(offset, bytes.a.toByteString())
}
