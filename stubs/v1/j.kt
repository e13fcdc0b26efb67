// Compose UI text's font synthesis (FontSynthesis, a value class) under an obfuscated name: its value (`a`).
package v1

class j(@JvmField val a: Int)
