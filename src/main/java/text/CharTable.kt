package text

/** The digits of a hexadecimal number, lower case. */
object CharTable {
    @JvmField
    val chars: CharArray = "0123456789abcdef".toCharArray()
}
