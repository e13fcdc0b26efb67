// Stands in for Compose's Offset read from its packed form: x in the high 32 bits, y in the low 32 bits.
package geometry

object PackedOffset {
    @JvmStatic
    fun x(packed: Long): Float = Float.fromBits((packed shr 32).toInt())

    @JvmStatic
    fun y(packed: Long): Float = Float.fromBits(packed.toInt())
}
