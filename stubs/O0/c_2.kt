// Stands in for Compose's geometry offset under an obfuscated name: its packed value (a: the x float's
// bits in the high 32 bits, y's in the low ones) and the x of a packed offset (d).
package O0

class c_2(@JvmField val a: Long) {
    companion object {
        @JvmStatic
        fun d(packed: Long): Float = Float.fromBits((packed shr 32).toInt())
    }
}
