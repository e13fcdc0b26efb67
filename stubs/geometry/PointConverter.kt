// Stands in for Compose's packed-float reading: a point's x in the high 32 bits, its y in the low 32 bits.
package geometry

object PointConverter {
    @JvmStatic
    fun getX(packed: Long): Float = Float.fromBits((packed shr 32).toInt())

    @JvmStatic
    fun getY(packed: Long): Float = Float.fromBits(packed.toInt())
}
