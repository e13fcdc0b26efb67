// Stands in for Glide's hex helpers under a renamed name: the hex digits and the shared buffer
// that a SHA-256 digest is written into as 64 hex chars.
package hex

object HexChars {
    @JvmField val HEX_DIGITS = "0123456789abcdef".toCharArray()
    @JvmField val SHA_256_BUFFER = CharArray(64)
}
