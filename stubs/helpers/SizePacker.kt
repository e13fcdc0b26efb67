// Stands in for Compose's Size packing: width in the high 32 bits, height in the low 32 bits.
package helpers

object SizePacker {
    @JvmStatic
    fun pack(width: Float, height: Float): Long =
        (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xFFFFFFFFL)
}
