// Stands in for Compose's Size read from its packed form: width in the high 32 bits, height in the low 32 bits.
package geometry

object PackedSize {
    @JvmStatic
    fun width(packed: Long): Float = Float.fromBits((packed shr 32).toInt())

    @JvmStatic
    fun height(packed: Long): Float = Float.fromBits(packed.toInt())
}
