// Compose's geometry offset packing under an obfuscated name: x and y as one long (the x float's bits in
// the high 32 bits, y's in the low ones).
package r6

object t5 {
    @JvmStatic
    fun a(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
}
