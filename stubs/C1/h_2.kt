// Compose UI's integer offset sum (IntOffset.plus) under an obfuscated name, on packed offsets (x in the
// high 32 bits, y in the low ones).
package C1

object h_2 {
    fun c(a: Long, b: Long): Long {
        val x = (a shr 32).toInt() + (b shr 32).toInt()
        val y = a.toInt() + b.toInt()
        return (x.toLong() shl 32) or (y.toLong() and 0xffffffffL)
    }
}
