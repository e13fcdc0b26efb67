// Stands in for Play services measurement's script number helpers under an obfuscated name: k reads a
// number as an integer (NaN and infinities as 0, others truncated toward zero).
package com.google.android.gms.internal.measurement

object S_2 {
    @JvmStatic
    fun k(value: Double): Int {
        if (value.isNaN() || value.isInfinite()) return 0
        return value.toInt()
    }
}
