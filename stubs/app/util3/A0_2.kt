// Stands in for the SDK library's boolean-to-column helper under an obfuscated name: 1 for true, 0 otherwise.
package app.util3

object A0_2 {
    @JvmStatic fun a(value: Boolean?): Int = if (value == true) 1 else 0
}
