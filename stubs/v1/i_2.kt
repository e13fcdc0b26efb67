// Compose UI text's font style (FontStyle, a value class) under an obfuscated name: its value (`a`).
package v1

class i_2(@JvmField val a: Int)
