// Compose runtime's int state under an obfuscated name (`g`, its value).
package w0

interface f0_2 : androidx.compose.runtime.IntState {
    fun g(): Int = intValue
}
