// Compose UI's integer size under an obfuscated name: its packed value (a, width in the high 32 bits,
// height in the low ones), and the equality of two packed sizes (a(x, y)).
package C1

class j(@JvmField val a: Long) {
    companion object {
        @JvmStatic
        fun a(x: Long, y: Long): Boolean = x == y
    }
}
