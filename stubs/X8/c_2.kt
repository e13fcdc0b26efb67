// Compose UI unit's sp of an Int (Int.sp) under an obfuscated name, as the packed text unit the
// decompiled code passes on (the unit type in the high bits, the value's float bits in the low ones).
package X8

object c_2 {
    private const val UNIT_TYPE_SP = 0x1_0000_0000L

    @JvmStatic
    fun c(value: Int): Long = UNIT_TYPE_SP or (value.toFloat().toRawBits().toLong() and 0xFFFF_FFFFL)
}
