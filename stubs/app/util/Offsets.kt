// Stands in for Compose's Offset made from its coordinates, in its packed form: x in the high 32 bits,
// y in the low 32 bits (as geometry.PackedOffset reads them).
package app.util

object Offsets {
    @JvmStatic
    fun of(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
}
