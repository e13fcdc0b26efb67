// Stands in for Compose foundation's text field state under an obfuscated name, as MultiTaskLambda
// kinds 25 and 26 read it: its value-change callback (u), whether the field has focus (b()) and its
// keyboard controller (c, an i1.r0_2).
package l0

import androidx.compose.ui.text.input.TextFieldValue

class X_2(
    @JvmField val u: (TextFieldValue) -> Unit,
    @JvmField val c: Any?,
    private val hasFocus: () -> Boolean,
) {
    fun b(): Boolean = hasFocus()
}
