// Stands in for Coil's internal size check (a dimension left at Int.MIN_VALUE or Int.MAX_VALUE, i.e.
// not fixed) under an obfuscated name.
package app.util3

object G4_2 {
    @JvmStatic
    fun c(value: Int): Boolean = value == Int.MIN_VALUE || value == Int.MAX_VALUE
}
